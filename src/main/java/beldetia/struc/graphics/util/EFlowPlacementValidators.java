package beldetia.struc.graphics.util;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.util.ArrayList;
import java.util.List;

/**
 * Where an electron-flow arrow may start and end. Each place is a pair of atoms: one atom given
 * twice, the two atoms of a bond, or two atoms between which a new bond forms.
 */
public class EFlowPlacementValidators {

	private EFlowPlacementValidators() {
	}

	/**
	 * The sources of electrons: each atom with non-bonding electrons (lone pairs, a radical or a
	 * negative charge) as a pair of itself, then each bond.
	 */
	public static MolAtom[][] getValidSourceAtomPairs(Molecule mol) {
		List<MolAtom[]> pairs = new ArrayList<>();
		for (MolAtom atom : mol.atoms()) {
			if (getNonBondingElectrons(atom) > 0) {
				pairs.add(new MolAtom[] {atom, atom});
			}
		}
		for (MolBond bond : mol.bonds()) {
			pairs.add(new MolAtom[] {bond.getAtom1(), bond.getAtom2()});
		}
		return pairs.toArray(new MolAtom[0][]);
	}

	/**
	 * The sinks of electrons from an atom: the atom with any other atom, forming a new bond or
	 * raising the order of their bond.
	 */
	public static MolAtom[][] getValidSinkAtomPairs(Molecule mol, MolAtom source) {
		List<MolAtom[]> pairs = new ArrayList<>();
		for (MolAtom atom : mol.atoms()) {
			if (atom != source) {
				pairs.add(new MolAtom[] {source, atom});
			}
		}
		return pairs.toArray(new MolAtom[0][]);
	}

	/**
	 * The sinks of electrons from a bond: either of its atoms, or one of its atoms with any atom
	 * outside the bond. Null, for atoms that no bond joins, gives none.
	 */
	public static MolAtom[][] getValidSinkAtomPairs(Molecule mol, MolBond source) {
		List<MolAtom[]> pairs = new ArrayList<>();
		if (source == null) {
			return new MolAtom[0][];
		}
		MolAtom[] ends = {source.getAtom1(), source.getAtom2()};
		for (MolAtom end : ends) {
			pairs.add(new MolAtom[] {end, end});
		}
		for (MolAtom end : ends) {
			for (MolAtom atom : mol.atoms()) {
				if (atom != ends[0] && atom != ends[1]) {
					pairs.add(new MolAtom[] {end, atom});
				}
			}
		}
		return pairs.toArray(new MolAtom[0][]);
	}

	/**
	 * The valence electrons left after the charge, the bonds and the implicit hydrogens; an
	 * aromatic bond takes one and a half, a query or coordinate bond one. None for elements
	 * without a valence rule.
	 */
	private static double getNonBondingElectrons(MolAtom atom) {
		if (atom.valenceElectrons() < 0) {
			return 0;
		}
		double bonding = atom.getImplicitHcount();
		for (MolBond bond : atom.getBondArray()) {
			int type = bond.getType();
			bonding += type == MolBond.AROMATIC ? 1.5 : type <= 3 ? type : 1;
		}
		return atom.valenceElectrons() - atom.getCharge() - bonding;
	}
}
