/*
 * Clears the stereo care box bit in the flags of each reported bond and returns true.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolBond;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.STEREO_CARE_BOX)
@FixerInfo(name = "Remove Stereo Care Box", description = "Removes stereo care box from bond", actionStringToken = "removestereocarebox")
@PublicAPI
public class RemoveStereoCareBoxFixer extends AbstractStructureFixer {

    @Override
	public boolean fix(StructureCheckerResult result) {
        for (MolBond bond : result.getBonds()) {
        	// The mask & ~0x200 zeroes bit 9 alone, so flags 0x0203 become 0x0003.
        	bond.setFlags(bond.getFlags() & ~0x200);
        }
        return true;
	}
}
