// Stand-in: Markush enumeration reduced to the first structure (see README, "Stand-ins").
package beldetia.enumeration;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

/**
 * Makes enumerators whose first structure is the molecule itself, or for an R-group molecule a
 * copy of its root with each R-atom replaced by the first member of its definition.
 */
public class MarkushEnumeratorFactory {

	/**
	 * @param limit the most structures to enumerate; this stand-in gives one
	 */
	public MarkushEnumeratorFactory(int limit) {
	}

	public MolEnumerator createEnumerator(Molecule mol) {
		return new MolEnumerator(mol instanceof RgMolecule ? firstStructure((RgMolecule) mol) : mol);
	}

	/**
	 * The i-th ligand of an R-atom bonds to the member atom of attachment point i + 1 (to the
	 * member's first atom when none has it). An R-atom without a definition stays.
	 */
	private static Molecule firstStructure(RgMolecule rg) {
		Molecule root = rg.getRoot().clone();
		for (MolAtom rAtom : root.getAtomArray()) {
			int definition = rAtom.getAtno() == MolAtom.RGROUP ? rg.findRgroupIndex(rAtom.getRgroup()) : -1;
			if (definition < 0 || rg.getRgroupMemberCount(definition) == 0) {
				continue;
			}
			Molecule member = rg.getRgroupMember(definition, 0);
			int offset = root.getAtomCount();
			root.fuse(member);
			MolBond[] bonds = rAtom.getBondArray();
			for (int i = 0; i < bonds.length; i++) {
				MolAtom attached = root.getAtom(offset + attachmentAtom(member, i + 1));
				root.add(new MolBond(rAtom.getLigand(i), attached, bonds[i].getType()));
			}
			root.removeAtom(rAtom);
		}
		return root;
	}

	private static int attachmentAtom(Molecule member, int order) {
		for (int i = 0; i < member.getAtomCount(); i++) {
			if ((member.getAtom(i).getAttach() & (1 << (order - 1))) != 0) {
				return i;
			}
		}
		return 0;
	}
}
