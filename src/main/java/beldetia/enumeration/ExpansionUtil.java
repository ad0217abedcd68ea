package beldetia.enumeration;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers for expanding R-group structures.
 */
public final class ExpansionUtil {

	private ExpansionUtil() {
	}

	/**
	 * The indexes of the R-group definitions that R-atoms reference, each once: those of the root,
	 * and those of the members of the definitions referenced so, since such a member stands in
	 * the root when the structure is expanded.
	 */
	public static Set<Integer> getReferencedRgroupIndexes(RgMolecule rgmol) {
		Set<Integer> indexes = new LinkedHashSet<>();
		List<Molecule> todo = new ArrayList<>(List.of(rgmol.getRoot()));
		for (int i = 0; i < todo.size(); i++) {
			for (MolAtom atom : todo.get(i).getAtomArray()) {
				int index = rgmol.findRgroupIndex(atom.getRgroup());
				if (atom.getAtno() == MolAtom.RGROUP && index >= 0 && indexes.add(index)) {
					for (int j = 0; j < rgmol.getRgroupMemberCount(index); j++) {
						todo.add(rgmol.getRgroupMember(index, j));
					}
				}
			}
		}
		return indexes;
	}
}
