/*
 * Sets the valence property of every reported atom to -1. Unlike the alias and radical fixers it
 * runs no valence check afterwards, so it returns true whatever state the atoms are in.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.VALENCE_PROPERTY)
@FixerInfo(name = "Remove Valence Property", description = "Removes valence property.", actionStringToken = "removevalenceproperty", priority = 25)
@PublicAPI
public class RemoveValencePropertyFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		for (MolAtom atom : result.getAtoms()) {
			atom.setValenceProp(-1);
		}
		return true;
	}
}
