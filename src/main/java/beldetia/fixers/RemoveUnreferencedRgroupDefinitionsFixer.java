/*
 * Removes R-group definitions that no R-atom references. The referenced indexes are sorted, each
 * unreferenced index below the definition count has all its member atoms collected, and the
 * collected atoms are then removed. Plain molecules are returned as fixed and unchanged.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.enumeration.ExpansionUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fixes unused R-group definitions.
 */
@Fixes(StructureCheckerErrorType.UNUSED_RGROUP)
@FixerInfo(name = "Remove unused R-groups", description = "Removes unused R-group definitions.", actionStringToken = "fixunusedrgroups")
@PublicAPI
public class RemoveUnreferencedRgroupDefinitionsFixer extends AbstractStructureFixer {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean fix(StructureCheckerResult result) {
		Molecule mol = result.getMolecule();
		if (!(mol instanceof RgMolecule)) {
			return true;
		}
		RgMolecule rgmol = (RgMolecule) mol;

		int[] rgIndexes = Ints.toArray(ExpansionUtil.getReferencedRgroupIndexes(rgmol));
		Arrays.sort(rgIndexes);
		ArrayList<MolAtom> list = new ArrayList<>();
		int skipped = -1;

		for (int rgIndex : rgIndexes) {
			// Collects each index between the previous referenced one and this one. For referenced
			// {1,4} it collects 0, then 2 and 3, while ++ steps over 1 and 4 without collecting
			// them.
			while (++skipped < rgIndex) {
				copyRgroupDefinition(list, rgmol, skipped);
			}
		}

		int rgcount = rgmol.getRgroupCount();
		// Collects the tail after the highest referenced index; with 6 definitions and {1,4}, only
		// index 5 is collected.
		while (++skipped < rgcount) {
			copyRgroupDefinition(list, rgmol, skipped);
		}

		for (int i = list.size() - 1; i >= 0; i--) {
			rgmol.removeAtom(list.get(i));
		}
		return true;
	}

	private static void copyRgroupDefinition(List<MolAtom> list, RgMolecule rgmol, int rgindex) {
		int memberCount = rgmol.getRgroupMemberCount(rgindex);
		for (int j = 0; j < memberCount; j++) {
			Molecule member = rgmol.getRgroupMember(rgindex, j);
			int atomCount = member.getAtomCount();
			for (int k = 0; k < atomCount; k++) {
				list.add(member.getAtom(k));
			}
		}
	}
}
