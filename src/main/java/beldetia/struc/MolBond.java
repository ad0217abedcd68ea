package beldetia.struc;

/**
 * A bond between two atoms. Equality is identity.
 * <p>
 * Bits of the flag word: 0x30 the stereo mark (0x10 up wedge, 0x20 down wedge, 0x30 wavy), 0xc0 the
 * double-bond stereo (0x40 cis, 0x80 trans, 0xc0 either, relative to {@link #getCTAtom1()} and
 * {@link #getCTAtom4()}), 0x200 the stereo care box, 0xf000 the reacting-centre mark, 0x10000 bold
 * and 0x20000 hashed drawing.
 */
public class MolBond implements java.io.Serializable {

	/** Type code of an aromatic bond. */
	public static final int AROMATIC = 4;

	static final int STEREO2 = 0xc0;
	private static final int CIS = 0x40;
	private static final int TRANS = 0x80;
	private static final int BOLD = 0x10000;
	private static final int HASHED = 0x20000;

	MoleculeGraph parent;
	MolAtom atom1;
	MolAtom atom2;
	private int type;
	private int flags;
	private int setSeq;

	/**
	 * A bond of the given type code; it joins the atoms once it is added to a graph.
	 */
	public MolBond(MolAtom atom1, MolAtom atom2, int type) {
		this.atom1 = atom1;
		this.atom2 = atom2;
		this.type = type;
	}

	/**
	 * A copy between other atoms, in no graph.
	 */
	MolBond copy(MolAtom a1, MolAtom a2) {
		MolBond b = new MolBond(a1, a2, type);
		b.flags = flags;
		b.setSeq = setSeq;
		return b;
	}

	MolAtom getOtherAtom(MolAtom a) {
		return a == atom1 ? atom2 : atom1;
	}

	/**
	 * The end at the narrow end of a wedge.
	 */
	public MolAtom getAtom1() {
		return atom1;
	}

	public MolAtom getAtom2() {
		return atom2;
	}

	/**
	 * The graph that owns this bond, or null.
	 */
	public MoleculeGraph getParent() {
		return parent;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The type as an enum, or null for an unknown type code.
	 */
	public BondType getBondType() {
		return BondType.of(type);
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public boolean isBold() {
		return (flags & BOLD) != 0;
	}

	public boolean isHashed() {
		return (flags & HASHED) != 0;
	}

	/**
	 * The bond set number for set colouring, 0 for none.
	 */
	public int getSetSeq() {
		return setSeq;
	}

	public void setSetSeq(int setSeq) {
		this.setSeq = setSeq;
	}

	/**
	 * The first ligand of atom 1 other than atom 2: the reference of the double-bond stereo.
	 */
	public MolAtom getCTAtom1() {
		return firstLigandBesides(atom1, atom2);
	}

	/**
	 * The first ligand of atom 2 other than atom 1.
	 */
	public MolAtom getCTAtom4() {
		return firstLigandBesides(atom2, atom1);
	}

	private static MolAtom firstLigandBesides(MolAtom a, MolAtom besides) {
		for (MolBond b : a.bonds) {
			if (b.getOtherAtom(a) != besides) {
				return b.getOtherAtom(a);
			}
		}
		return null;
	}

	/**
	 * Sets the double-bond stereo (0x40 cis, 0x80 trans, 0xc0 either, 0 none) of the ligands ct1
	 * of atom 1 and ct4 of atom 2. It is stored relative to the ligands {@link #getCTAtom1()} and
	 * {@link #getCTAtom4()}, so cis and trans swap when one of the given ligands is another one.
	 */
	public void setStereo2Flags(MolAtom ct1, MolAtom ct4, int stereo) {
		stereo &= STEREO2;
		if ((stereo == CIS || stereo == TRANS) && (ct1 != getCTAtom1()) != (ct4 != getCTAtom4())) {
			stereo ^= STEREO2;
		}
		flags = (flags & ~STEREO2) | stereo;
	}
}
