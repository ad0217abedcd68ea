/*
 * Converts explicit hydrogens of the result's molecule to implicit ones. It uses the flag that an
 * explicit-hydrogen checker result supplies, or a fixed flag value for any other result type.
 */
package beldetia.fixers;

import beldetia.calculations.hydrogenize.Hydrogenize;
import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.ExplicitHydrogenResult;
import beldetia.checkers.result.StructureCheckerResult;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.EXPLICIT_H)
@FixerInfo(name = "Remove Explicit Hydrogen", description = "Removes explicit hydrogens.", actionStringToken = "removeexplicith")
@PublicAPI
public class RemoveExplicitHydrogenFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		if (result instanceof ExplicitHydrogenResult) {
			Hydrogenize.convertExplicitHToImplicit(result.getMolecule(), ((ExplicitHydrogenResult)result).getImplicitizeFlag());
		}
		else {
			Hydrogenize.convertExplicitHToImplicit(result.getMolecule(), 0xbfff); // all flag bits except 0x4000
		}
		// Returns true without checking whether any hydrogen was converted.
		return true;
	}
}
