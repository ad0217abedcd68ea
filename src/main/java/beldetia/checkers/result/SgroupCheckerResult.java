/*
 * Carries the affected S-groups beside the base report; the list is copied once and returned
 * unchanged by getSgroups.
 */
package beldetia.checkers.result;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;

import com.beldetia.common.annotations.PublicAPI;

import java.util.List;

/**
 * A report of S-groups that have the error.
 */
@PublicAPI
public class SgroupCheckerResult extends StructureCheckerResult {

	private final List<Sgroup> sgroups;

	public SgroupCheckerResult(Molecule molecule, List<MolAtom> atoms, List<MolBond> bonds,
			StructureCheckerErrorType errorType, List<Sgroup> sgroups) {
		super(molecule, atoms, bonds, errorType);
		// Only the list is copied, not the Sgroup objects in it; a null list or element throws
		// NullPointerException.
		this.sgroups = List.copyOf(sgroups);
	}

	public List<Sgroup> getSgroups() {
		return sgroups;
	}
}
