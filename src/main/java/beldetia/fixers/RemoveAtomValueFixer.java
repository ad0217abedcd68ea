/*
 * Sets the extra label of every reported atom to null, which is how this fixer drops the atom
 * value, and returns true.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.ATOM_VALUE)
@FixerInfo(name = "Remove Atom Value", description = "Removes atom value.", actionStringToken = "removeatomvalue", priority = 40)
@PublicAPI
public class RemoveAtomValueFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		for (MolAtom atom : result.getAtoms()) {
			atom.setExtraLabel(null);
		}
		// True is returned even for an empty atom list.
		return true;
	}
}
