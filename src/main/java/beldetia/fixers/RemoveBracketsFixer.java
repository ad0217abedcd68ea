/*
 * Ungroups the S-groups that an S-group checker result reports; any other result type gets false
 * with no change made.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.SgroupCheckerResult;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.Sgroup;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.BRACKETS)
@FixerInfo(name = "Remove Brackets", description = "Removes brackets.", actionStringToken = "removebrackets", priority = 25)
@PublicAPI
public class RemoveBracketsFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		if (result instanceof SgroupCheckerResult) {
			boolean succed = true;
			for (Sgroup group : ((SgroupCheckerResult)result).getSgroups()) {
				// Every group is attempted even after one fails. The return is true only if each
				// ungroupSgroup call succeeded, and true for an empty list.
				succed &= result.getMolecule().ungroupSgroup(group);
			}
			return succed;
		}
		return false;
	}
}
