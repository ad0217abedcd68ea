/*
 * Clears the absolute-stereo setting of the result's whole molecule, ignoring which atoms or bonds
 * the result lists, and returns true.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.CHIRAL_FLAG)
@FixerInfo(name = "Remove Chiral Flag", description = "Removes the chiral flag.", actionStringToken = "removechiralflag")
@PublicAPI
public class RemoveChiralFlagFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		result.getMolecule().setAbsStereo(false);
		return true;
	}
}
