/*
 * Adds the property names to the base report; they are copied at construction into an unmodifiable
 * list, which getProperties hands out as is.
 */
package beldetia.checkers.result;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;

import java.util.List;

/**
 * A report of atoms with query properties, with the names of those properties.
 */
@PublicAPI
public class AtomQueryPropertyCheckerResult extends StructureCheckerResult {

	private final List<String> properties;

	public AtomQueryPropertyCheckerResult(Molecule molecule, List<MolAtom> atoms, List<MolBond> bonds,
			StructureCheckerErrorType errorType, List<String> properties) {
		super(molecule, atoms, bonds, errorType);
		// List.copyOf throws NullPointerException for a null list or a null name, and later
		// changes to the caller's list do not show here.
		this.properties = List.copyOf(properties);
	}

	public List<String> getProperties() {
		return properties;
	}
}
