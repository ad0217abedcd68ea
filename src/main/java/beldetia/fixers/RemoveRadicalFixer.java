/*
 * Sets the radical of each reported atom to 0 and rechecks its valence. At the first atom that
 * then has a valence error, it restores that atom's old radical and stops with false.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.RADICAL)
@FixerInfo(name = "Remove Radical", description = "Removes radical atom.", actionStringToken = "removeradical")
@PublicAPI
public class RemoveRadicalFixer extends AbstractStructureFixer {

    @Override
	public boolean fix(StructureCheckerResult result) {
        for (MolAtom atom : result.getAtoms()) {
        	int oldRadical = atom.getRadical();
        	atom.setRadical(0);
        	atom.valenceCheck();
        	if (atom.hasValenceError()) {
        		atom.setRadical(oldRadical);
        		// Atoms handled before the failing one keep their cleared radicals; later atoms
        		// are not touched.
        		return false;
        	}
        }
        return true;
	}
}
