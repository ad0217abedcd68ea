/*
 * Flattens the reported atoms by setting each one's z-coordinate to 0.0, leaving x and y as they
 * are, and returns true.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;

import com.beldetia.common.annotations.PublicAPI;

@Fixes(StructureCheckerErrorType.THREE_DIM)
@FixerInfo(name = "Remove Z-Coordinate", description = "Sets the z-coordinate to zero.", actionStringToken = "removezcoordinate", priority = 25)
@PublicAPI
public class RemoveZCoordinateFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		for (MolAtom atom : result.getAtoms()) {
			// Only the listed atoms are flattened; other atoms keep their z value.
			atom.setZ(0.0);
		}
		return true;
	}
}
