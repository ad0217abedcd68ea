/*
 * Resets the reaction stereo value of each reported atom to 0, which is how this fixer removes the
 * inversion/retention mark, and returns true.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.STEREO_INVERSION_RETENTION_MARK)
@FixerInfo(name = "Remove Stereo Inversion Retention Mark", description = "Removes stereo inversion retention mark", actionStringToken = "removestereoinversionretentionmark")
@PublicAPI
public class RemoveStereoInversionRetentionMarkFixer extends AbstractStructureFixer {

    @Override
	public boolean fix(StructureCheckerResult result) {
        for (MolAtom atom : result.getAtoms()) {
        	atom.setReactionStereo(0);
        }
        // An empty atom list leaves the molecule unchanged but still reports success.
        return true;
	}
}
