/*
 * Resets the atom map number of every reported atom to 0 and reports success, even when the result
 * lists no atoms.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.ATOM_MAP)
@FixerInfo(name = "Remove Atom Map", description = "Removes atom map.", actionStringToken = "removeatommap", priority = 25)
@PublicAPI
public class RemoveAtomMapFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		for (MolAtom atom : result.getAtoms()) {
			atom.setAtomMap(0);
		}
		// No check is made that a map was set beforehand.
		return true;
	}
}
