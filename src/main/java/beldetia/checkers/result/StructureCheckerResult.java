/*
 * Holds one checker finding as read-only data: subclasses pass their extra details and call this
 * constructor first, and the getters return the stored values without copying them again.
 */
package beldetia.checkers.result;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;

import java.util.List;

/**
 * A checker's report: the molecule checked, the atoms and bonds that have the error, and its type.
 */
@PublicAPI
public class StructureCheckerResult {

	/**
	 * Kept by reference, unlike the lists, so edits made to the molecule after the check show
	 * through getMolecule.
	 */
	private final Molecule molecule;
	private final List<MolAtom> atoms;
	private final List<MolBond> bonds;
	private final StructureCheckerErrorType errorType;

	public StructureCheckerResult(Molecule molecule, List<MolAtom> atoms, List<MolBond> bonds,
			StructureCheckerErrorType errorType) {
		this.molecule = molecule;
		// Copied into unmodifiable lists; a null list or element throws NullPointerException.
		this.atoms = List.copyOf(atoms);
		this.bonds = List.copyOf(bonds);
		this.errorType = errorType;
	}

	public Molecule getMolecule() {
		return molecule;
	}

	public List<MolAtom> getAtoms() {
		return atoms;
	}

	public List<MolBond> getBonds() {
		return bonds;
	}

	public StructureCheckerErrorType getErrorType() {
		return errorType;
	}
}
