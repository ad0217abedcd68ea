package beldetia.calculations.hydrogenize;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

/**
 * Conversion of explicit hydrogen atoms to implicit hydrogens of their neighbours.
 */
public final class Hydrogenize {

	/** Option bit: isotopic hydrogens (deuterium, tritium) are converted too. */
	private static final int ISOTOPE = 0x1;
	/** Option bit: charged hydrogens and hydrogen radicals are converted too. */
	private static final int CHARGED = 0x2;
	/** Option bit: mapped hydrogens are converted too. */
	private static final int MAPPED = 0x4;
	/** Option bit: hydrogens on a wedge or wavy bond are converted too. */
	private static final int STEREO = 0x4000;
	/** The bond flag bits of a wedge or wavy bond. */
	private static final int STEREO_MARK = 0x30;

	private Hydrogenize() {
	}

	/**
	 * Removes each explicit hydrogen atom whose one neighbour takes it back as an implicit hydrogen.
	 * A hydrogen that is not joined by one single bond to one atom other than hydrogen stays, and
	 * so does one whose neighbour would take no more implicit hydrogens (as a metal). Special
	 * hydrogens stay unless the option bit of their kind is set: 0x1 isotopic, 0x2 charged or
	 * radical, 0x4 mapped, 0x4000 on a wedge or wavy bond. Other bits have no meaning.
	 */
	public static void convertExplicitHToImplicit(Molecule mol, int flags) {
		for (MolAtom h : mol.getAtomArray()) {
			if (h.getAtno() == 1 && h.getBondCount() == 1 && convertible(h, h.getBond(0), flags)) {
				mol.removeAtom(h);
			}
		}
	}

	private static boolean convertible(MolAtom h, MolBond bond, int flags) {
		MolAtom neighbour = h.getLigand(0);
		return bond.getType() == 1 && neighbour.getAtno() != 1 && takesHydrogen(neighbour, bond)
				&& allows(flags, ISOTOPE, h.getMassno() != 0)
				&& allows(flags, CHARGED, h.getCharge() != 0 || h.getRadical() != 0)
				&& allows(flags, MAPPED, h.getAtomMap() != 0)
				&& allows(flags, STEREO, (bond.getFlags() & STEREO_MARK) != 0);
	}

	private static boolean allows(int flags, int option, boolean special) {
		return !special || (flags & option) != 0;
	}

	/**
	 * Whether the atom would have one implicit hydrogen more without the bond, tried on a copy of
	 * the atom with its other bonds.
	 */
	private static boolean takesHydrogen(MolAtom atom, MolBond bond) {
		Molecule probe = new Molecule();
		MolAtom copy = atom.clone();
		probe.add(copy);
		for (MolBond b : atom.getBondArray()) {
			if (b != bond) {
				MolAtom other = new MolAtom(0);
				probe.add(other);
				probe.add(new MolBond(copy, other, b.getType()));
			}
		}
		return copy.getImplicitHcount() == atom.getImplicitHcount() + 1;
	}
}
