/*
 * Carries the R-group numbers beside the base report, fixed once the result is built.
 */
package beldetia.checkers.result;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;

import java.util.List;

/**
 * A report of R-groups that have the error, by R-group number.
 */
@PublicAPI
public class RgroupCheckerResult extends StructureCheckerResult {

	private final List<Integer> rgroupIds;

	public RgroupCheckerResult(Molecule molecule, List<MolAtom> atoms, List<MolBond> bonds,
			StructureCheckerErrorType errorType, List<Integer> rgroupIds) {
		super(molecule, atoms, bonds, errorType);
		// The copy is unmodifiable and rejects null with NullPointerException, so neither the list
		// nor any number in it may be null.
		this.rgroupIds = List.copyOf(rgroupIds);
	}

	public List<Integer> getRgroupIds() {
		return rgroupIds;
	}
}
