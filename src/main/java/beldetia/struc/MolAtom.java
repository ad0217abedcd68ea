package beldetia.struc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An atom of a molecule graph: its element and the properties drawn, searched and checked with it.
 * Equality is identity.
 */
public class MolAtom implements Cloneable {

	/** Atomic number of an R-atom, which stands for an R-group. */
	public static final int RGROUP = 134;
	/** Atomic number of the atom that stands for a contracted S-group. */
	public static final int SGROUP = 135;
	/** Atomic number of a pseudo atom, whose alias is its formula. */
	public static final int PSEUDO = 136;
	/** Atomic number of the central atom of a multicenter S-group. */
	public static final int MULTICENTER = 137;

	/** Bits of the flag word that hold the chirality code. */
	static final int CHIRALITY_MASK = 0x7f;

	/** Atomic numbers of the noble gases, the last element of each period. */
	private static final int[] NOBLE = {0, 2, 10, 18, 36, 54, 86, 118};

	/**
	 * Radical states. The int value is the number of valences the radical takes.
	 */
	public enum RadicalValue {
		NONE, MONOVALENT, DIVALENT, TRIVALENT;

		public int getIntValue() {
			return ordinal();
		}
	}

	MoleculeGraph parent;
	List<MolBond> bonds = new ArrayList<>();
	int flags;
	private int atno;
	private int massno;
	private int charge;
	private int radical;
	private int atomMap;
	private int reactionStereo;
	private int valenceProp = -1;
	private int queryAromaticity;
	private int rgroup;
	private int attach;
	private int electronProp;
	private int setSeq;
	private int residueType;
	private int residueSeq;
	private int maxRepetitions;
	private int[] linkNodeOuterAtoms = {-1, -1};
	private String aliasstr;
	private String extraLabel;
	private Map<String, Object> qprops = new HashMap<>();
	private Map<String, Object> temporaryObjects = new HashMap<>();
	private DPoint3 location = new DPoint3();
	private boolean selected;
	private boolean valenceError;

	public MolAtom(int atno) {
		this.atno = atno;
	}

	/**
	 * A copy with every property and the location, in no graph and with no bonds.
	 */
	@Override
	public MolAtom clone() {
		try {
			MolAtom copy = (MolAtom) super.clone();
			copy.parent = null;
			copy.bonds = new ArrayList<>();
			copy.linkNodeOuterAtoms = linkNodeOuterAtoms.clone();
			copy.qprops = new HashMap<>(qprops);
			copy.temporaryObjects = new HashMap<>();
			copy.location = new DPoint3(location);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Copies every property of the given atom, query properties included, but not its location,
	 * selection or place in a graph.
	 */
	public void set(MolAtom a) {
		flags = a.flags;
		atno = a.atno;
		massno = a.massno;
		charge = a.charge;
		radical = a.radical;
		atomMap = a.atomMap;
		reactionStereo = a.reactionStereo;
		valenceProp = a.valenceProp;
		queryAromaticity = a.queryAromaticity;
		rgroup = a.rgroup;
		attach = a.attach;
		electronProp = a.electronProp;
		setSeq = a.setSeq;
		residueType = a.residueType;
		residueSeq = a.residueSeq;
		maxRepetitions = a.maxRepetitions;
		linkNodeOuterAtoms = a.linkNodeOuterAtoms.clone();
		aliasstr = a.aliasstr;
		extraLabel = a.extraLabel;
		qprops = new HashMap<>(a.qprops);
	}

	/**
	 * The graph that owns this atom, or null.
	 */
	public MoleculeGraph getParent() {
		return parent;
	}

	public int getAtno() {
		return atno;
	}

	public void setAtno(int atno) {
		this.atno = atno;
	}

	/**
	 * The mass number, 0 for the natural isotope mix.
	 */
	public int getMassno() {
		return massno;
	}

	public void setMassno(int massno) {
		this.massno = massno;
	}

	public int getCharge() {
		return charge;
	}

	public void setCharge(int charge) {
		this.charge = charge;
	}

	/**
	 * The flag word; its low bits hold the chirality code.
	 */
	public int getFlags() {
		return flags;
	}

	public boolean isPseudo() {
		return atno == PSEUDO;
	}

	public String getAliasstr() {
		return aliasstr;
	}

	/**
	 * Sets the alias text, the formula of a pseudo atom; null clears it.
	 */
	public void setAliasstr(String aliasstr) {
		this.aliasstr = aliasstr;
	}

	/**
	 * Sets the atom value label; null clears it.
	 */
	public void setExtraLabel(String extraLabel) {
		this.extraLabel = extraLabel;
	}

	/**
	 * The label of the atom: the alias of a pseudo atom, "R" and the R-group number of an R-atom,
	 * else the element symbol. The arguments select display variants that this model does not
	 * have; they are ignored.
	 */
	public String getAtomSymbol(int mode, int options, Object context, Object settings) {
		if (isPseudo()) {
			return aliasstr;
		} else if (atno == RGROUP) {
			return rgroup > 0 ? "R" + rgroup : "R";
		} else if (atno == MULTICENTER) {
			return "*";
		}
		return atno >= 1 && atno <= 118 ? PeriodicSystem.getSymbol(atno) : "";
	}

	// Radical: one code behind getRadical, getRadicalCount and getRadicalValue.

	public int getRadical() {
		return radical;
	}

	/**
	 * Sets the radical code: 0 none, 1 monovalent, 2 divalent, 3 trivalent.
	 */
	public void setRadical(int radical) {
		this.radical = radical;
	}

	/**
	 * The number of valences the radical takes, 0 for none.
	 */
	public int getRadicalCount() {
		return radical;
	}

	public RadicalValue getRadicalValue() {
		return RadicalValue.values()[radical];
	}

	// Location

	/**
	 * A new point at the atom's location.
	 */
	public DPoint3 getLocation() {
		return new DPoint3(location);
	}

	/**
	 * Writes the atom's location into the given point.
	 */
	public void getLocation(DPoint3 out) {
		out.x = location.x;
		out.y = location.y;
		out.z = location.z;
	}

	public void setLocation(DPoint3 p) {
		location = new DPoint3(p);
	}

	public double getX() {
		return location.x;
	}

	public void setZ(double z) {
		location.z = z;
	}

	// Neighbourhood

	public int getBondCount() {
		return bonds.size();
	}

	public MolBond getBond(int i) {
		return bonds.get(i);
	}

	public MolBond[] getBondArray() {
		return bonds.toArray(new MolBond[0]);
	}

	/**
	 * The atom at the other end of the i-th bond.
	 */
	public MolAtom getLigand(int i) {
		return bonds.get(i).getOtherAtom(this);
	}

	public MolAtom[] getLigands() {
		MolAtom[] ligands = new MolAtom[bonds.size()];
		for (int i = 0; i < ligands.length; i++) {
			ligands[i] = getLigand(i);
		}
		return ligands;
	}

	/**
	 * The bond between this atom and the given one, or null.
	 */
	public MolBond getBondTo(MolAtom other) {
		for (MolBond b : bonds) {
			if (b.getOtherAtom(this) == other) {
				return b;
			}
		}
		return null;
	}

	// Link node: the atom repeats up to maxRepetitions times between its two outer ligands.

	public boolean isLinkNode() {
		return maxRepetitions > 0;
	}

	public int getMaxRepetitions() {
		return maxRepetitions;
	}

	/**
	 * The ligand index of the i-th (0 or 1) outer atom of a link node, -1 when the slot is empty.
	 */
	public int getLinkNodeOuterAtom(int i) {
		return linkNodeOuterAtoms[i];
	}

	/**
	 * Makes this atom a link node, or a plain atom again with 0 repetitions.
	 */
	public void setLinkNode(int maxRepetitions, int outer0, int outer1) {
		this.maxRepetitions = maxRepetitions;
		linkNodeOuterAtoms = new int[] {outer0, outer1};
	}

	// R-groups

	/**
	 * The R-group number of an R-atom.
	 */
	public int getRgroup() {
		return rgroup;
	}

	public void setRgroup(int rgroup) {
		this.rgroup = rgroup;
	}

	/**
	 * The attachment points of an R-group member atom, as bits: 1 the first, 2 the second.
	 */
	public int getAttach() {
		return attach;
	}

	public void setAttach(int attach) {
		this.attach = attach;
	}

	// Reactions and queries

	/**
	 * The atom map number, 0 when unmapped.
	 */
	public int getAtomMap() {
		return atomMap;
	}

	public void setAtomMap(int atomMap) {
		this.atomMap = atomMap;
	}

	/**
	 * The reaction stereo mark: 0 none, 1 inversion, 2 retention.
	 */
	public int getReactionStereo() {
		return reactionStereo;
	}

	public void setReactionStereo(int reactionStereo) {
		this.reactionStereo = reactionStereo;
	}

	/**
	 * Sets a query property; a null value removes it.
	 */
	public void setQProp(String name, Object value) {
		if (value == null) {
			qprops.remove(name);
		} else {
			qprops.put(name, value);
		}
	}

	public void clearQProps() {
		qprops.clear();
	}

	/**
	 * Sets the query aromaticity, 0 for none.
	 */
	public void setQueryAromaticity(int queryAromaticity) {
		this.queryAromaticity = queryAromaticity;
	}

	// Valence

	/**
	 * The fixed valence of the atom, -1 when its valence follows the element.
	 */
	public int getValenceProp() {
		return valenceProp;
	}

	public void setValenceProp(int valenceProp) {
		this.valenceProp = valenceProp;
	}

	/**
	 * Fixes the valence so that the atom, with its present bonds and radical, has the given number
	 * of implicit hydrogens.
	 */
	public void setImplicitHcount(int count) {
		valenceProp = bondOrderSum() + radical + count;
	}

	/**
	 * The hydrogens that fill the atom up to the lowest usual valence of its element at its charge
	 * (or to its fixed valence) that its bonds and radical do not exceed. Metals of the first two
	 * groups, transition metals and special atoms get none.
	 */
	public int getImplicitHcount() {
		int used = bondOrderSum() + radical;
		if (valenceProp >= 0) {
			return Math.max(0, valenceProp - used);
		}
		int[] valences = usualValences();
		if (valences == null || (atno > 2 && valenceElectrons() <= 2)) {
			return 0;
		}
		for (int v : valences) {
			if (v >= used) {
				return v - used;
			}
		}
		return 0;
	}

	/**
	 * Recomputes the valence error: the bonds and radical exceed the fixed valence or the highest
	 * usual valence. No error is found in a molecule whose valence check is off.
	 */
	public void valenceCheck() {
		int used = bondOrderSum() + radical;
		int[] valences = usualValences();
		boolean checked = !(parent instanceof Molecule) || ((Molecule) parent).isValenceCheckEnabled();
		valenceError = checked && (valenceProp >= 0 ? used > valenceProp
				: valences != null && used > valences[valences.length - 1]);
	}

	/**
	 * The result of the last {@link #valenceCheck()}.
	 */
	public boolean hasValenceError() {
		return valenceError;
	}

	/**
	 * Aromatic bonds count one and a half, rounded down, so two give 3 and three give 4. A coordinate
	 * bond takes no valence; query bonds take one.
	 */
	private int bondOrderSum() {
		int sum = 0;
		int aromatic = 0;
		for (MolBond b : bonds) {
			BondType type = b.getBondType();
			if (type == BondType.AROMATIC) {
				aromatic++;
			} else if (type == BondType.DOUBLE || type == BondType.TRIPLE) {
				sum += b.getType();
			} else if (type != BondType.COORDINATE) {
				sum++;
			}
		}
		return sum + aromatic * 3 / 2;
	}

	/**
	 * The valence electrons of a main-group element, or -1 for other elements and special atoms.
	 */
	public int valenceElectrons() {
		if (atno < 1 || atno > 118) {
			return -1;
		}
		int period = 1;
		while (atno > NOBLE[period]) {
			period++;
		}
		int column = atno - NOBLE[period - 1];
		int width = NOBLE[period] - NOBLE[period - 1];
		if (column <= 2) {
			return column;
		}
		return column > width - 6 ? column - width + 8 : -1;
	}

	/**
	 * The usual valences at the atom's charge, lowest first, or null when the element has no rule.
	 * The charge shifts the electrons; from the third period on, an atom with more than four valence
	 * electrons may also use two, four or six more valences (S: 2, 4, 6).
	 */
	private int[] usualValences() {
		int e = valenceElectrons();
		if (e < 0) {
			return null;
		}
		int shell = atno <= 2 ? 2 : 8;
		int left = e - charge;
		if (left < 0 || left > shell) {
			return new int[] {0};
		}
		int base = Math.min(left, shell - left);
		if (atno <= 10 || left <= 4) {
			return new int[] {base};
		}
		int[] valences = new int[(left - base) / 2 + 1];
		for (int i = 0; i < valences.length; i++) {
			valences[i] = base + 2 * i;
		}
		return valences;
	}

	// Display

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * The lone-pair display code.
	 */
	public int getElectronProp() {
		return electronProp;
	}

	public void setElectronProp(int electronProp) {
		this.electronProp = electronProp;
	}

	/**
	 * The atom set number for set colouring, 0 for none.
	 */
	public int getSetSeq() {
		return setSeq;
	}

	public void setSetSeq(int setSeq) {
		this.setSeq = setSeq;
	}

	public int getResidueType() {
		return residueType;
	}

	public void setResidueType(int residueType) {
		this.residueType = residueType;
	}

	public int getResidueSeq() {
		return residueSeq;
	}

	public void setResidueSeq(int residueSeq) {
		this.residueSeq = residueSeq;
	}

	/**
	 * A scratch value stored on the atom, not copied with it; null when absent.
	 */
	public Object getTemporaryObject(String key) {
		return temporaryObjects.get(key);
	}

	public void setTemporaryObject(String key, Object value) {
		temporaryObjects.put(key, value);
	}
}
