package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.util.List;

/**
 * Builds the molecules and the checker results of the fixer tests.
 */
final class FixerTestMolecules {

	private FixerTestMolecules() {
	}

	static MolAtom atom(Molecule m, int atno) {
		MolAtom a = new MolAtom(atno);
		m.add(a);
		return a;
	}

	static MolBond bond(Molecule m, MolAtom a1, MolAtom a2, int type) {
		MolBond b = new MolBond(a1, a2, type);
		m.add(b);
		return b;
	}

	/**
	 * A carbon with five hydrogens, which has a valence error.
	 */
	static MolAtom overbondedCarbon(Molecule m) {
		MolAtom c = atom(m, 6);
		for (int i = 0; i < 5; i++) {
			bond(m, c, atom(m, 1), 1);
		}
		return c;
	}

	static StructureCheckerResult result(Molecule m, List<MolAtom> atoms, List<MolBond> bonds) {
		return new StructureCheckerResult(m, atoms, bonds, StructureCheckerErrorType.ATOM_TYPE);
	}
}
