/*
 * Deletes each bond listed in the checker result from the result's molecule and returns true
 * whatever the outcome.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.INVALID_COORD_SYSTEM)
@FixerInfo(name = "Delete Bond", description = "Deletes bond.", actionStringToken = "removebond", priority = 25)
@PublicAPI
public class RemoveBondFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
        Molecule molecule = result.getMolecule();
        for (MolBond molBond : result.getBonds()) {
        	// Bonds are removed in the order the result lists them; an empty list leaves the
        	// molecule unchanged.
        	molecule.removeBond(molBond);
        }
        return true;
	}
}
