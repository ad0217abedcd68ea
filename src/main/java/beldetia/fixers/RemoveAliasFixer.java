/*
 * Clears the alias of each reported atom, then rechecks the valence of that atom.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;

import com.beldetia.common.annotations.PublicAPI;

@Fixes({StructureCheckerErrorType.ALIAS, StructureCheckerErrorType.ALIAS_ATOM, StructureCheckerErrorType.ALIAS_GROUP, StructureCheckerErrorType.ALIAS_NONE})
@FixerInfo(name = "Remove Alias", description = "Removes atom alias.", actionStringToken = "removealias", priority = 40)
@PublicAPI
public class RemoveAliasFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		boolean succed = true;
		for (MolAtom atom : result.getAtoms()) {
			atom.setAliasstr(null);
			atom.valenceCheck();
			// The non-short-circuit &= keeps clearing the remaining atoms after one shows a
			// valence error. The result is false if any atom fails, and true for an empty atom
			// list.
			succed &= !atom.hasValenceError();
		}
		return succed;
	}
}
