/*
 * Adds missing R-group attachments. For each R-group id in an R-group checker result, the molecule
 * and that group's member molecules go to the search utility's attachment fixer. Other result
 * types return false with nothing changed.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.RgroupCheckerResult;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import com.beldetia.common.annotations.PublicAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fixes R-groups.
 */
@Fixes(StructureCheckerErrorType.RGROUP_ATTACHMENT_ERROR)
@FixerInfo(name = "Fix R-group Attachments", description = "Adds missing attachments to R-group members in unambiguous cases.", actionStringToken = "fixrgroupattachment")
@PublicAPI
public class RgroupAttachmentFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		if (!(result instanceof RgroupCheckerResult)) {
			return false;
		}

		boolean fixed = true;
		for (int rgId : ((RgroupCheckerResult) result).getRgroupIds()) {
			// The fully qualified name avoids a clash with this class's own name. Each id is
			// tried, and the result is true only if all calls succeed.
			fixed &= com.beldetia.search.util.rgmol.RgroupAttachmentFixer.fix(result.getMolecule(), rgId, collectMembers(result.getMolecule(), rgId), true, true);
		}
		return fixed;
	}

	/**
	 * Gives an empty list for plain molecules or for ids with a negative index, so the utility is
	 * still called for them, just with no members.
	 */
	private List<Molecule> collectMembers(Molecule mol, int rgId) {
		if (!(mol instanceof RgMolecule)) {
			return Collections.emptyList();
		}
		RgMolecule rgMol = (RgMolecule)mol;
		int rgIndex = rgMol.findRgroupIndex(rgId);
		if (rgIndex < 0) {
			return Collections.emptyList();
		}
		List<Molecule> result = new ArrayList<>();
		for (int i=0, count=rgMol.getRgroupMemberCount(rgIndex); i<count; i++) {
			result.add(rgMol.getRgroupMember(rgIndex, i));
		}
		return result;
	}

}
