/*
 * Clears the molecule's absolute-stereo setting, the same action RemoveChiralFlagFixer takes, but
 * registered for the invalid chiral flag error under a comma-separated action token string.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.INVALID_CHIRAL_FLAG)
@FixerInfo(name = "Remove Invalid Chiral Flag", description = "Removes the chiral flag of a non-stereo compound.",
			actionStringToken = "clearabsstereo,removeinvalidchiralflag")
@PublicAPI
public class RemoveInvalidChiralFlagFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		result.getMolecule().setAbsStereo(false);
		return true;
	}
}
