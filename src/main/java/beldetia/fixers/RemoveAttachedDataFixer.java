/*
 * Ungroups every data S-group in the molecule, whatever atoms the checker result reports, and
 * returns true.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.DataSgroup;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.ATTACHED_DATA)
@FixerInfo(name = "Remove Attached Data", description = "Removes attached data.", actionStringToken = "removeattacheddata", priority = 40)
@PublicAPI
public class RemoveAttachedDataFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		// The array is fetched once before the loop, so the loop bound is fixed at the starting
		// S-group count.
		Sgroup[] sgroups = result.getMolecule().getSgroupArray();
		for (int i = 0; i < sgroups.length; i++) {
			if (sgroups[i] instanceof DataSgroup) result.getMolecule().ungroupSgroup(sgroups[i]);
		}
		return true;
	}
}
