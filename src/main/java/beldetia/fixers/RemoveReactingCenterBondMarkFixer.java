/*
 * Clears the reacting-center mark bits in the flags of each reported bond and returns true.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolBond;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.REACTING_CENTER_BOND_MARK)
@FixerInfo(name = "Remove Reacting Center Bond Mark", description = "Removes reacting center bond marks from bonds", actionStringToken = "removereactingcenterbondmark")
@PublicAPI
public class RemoveReactingCenterBondMarkFixer extends AbstractStructureFixer {

    @Override
	public boolean fix(StructureCheckerResult result) {
        for (MolBond bond : result.getBonds()) {
        	// The mask & ~0xf000 zeroes only bits 12 to 15, so flags 0x3201 become 0x0201 and
        	// every other flag bit stays as it was.
        	bond.setFlags(bond.getFlags() & ~0xf000);
        }
        return true;
	}
}
