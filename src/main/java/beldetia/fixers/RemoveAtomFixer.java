/*
 * Deletes the reported atoms from the result's molecule. Atoms whose atomic number marks an
 * S-group placeholder are left in place. A multicenter atom first has the multicenter S-groups
 * centred on it ungrouped, and is then removed like any other atom.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.MulticenterSgroup;

import com.beldetia.common.annotations.PublicAPI;

@Fixes({StructureCheckerErrorType.ALIAS, StructureCheckerErrorType.ALIAS_ATOM, StructureCheckerErrorType.ALIAS_GROUP,
		StructureCheckerErrorType.ALIAS_NONE, StructureCheckerErrorType.ATTACHED_DATA,	StructureCheckerErrorType.ATOM_VALUE,
		StructureCheckerErrorType.PSEUDO, StructureCheckerErrorType.PSEUDO_NO_GROUP, StructureCheckerErrorType.MULTI_CENTER,
		StructureCheckerErrorType.STAR, StructureCheckerErrorType.EXPLICIT_LONE_PAIR, StructureCheckerErrorType.ATOM_TYPE,
		StructureCheckerErrorType.SOLVENT})
@FixerInfo(name = "Delete Atom", description = "Deletes atom.", actionStringToken = "removeatom", priority = 25)
@PublicAPI
public class RemoveAtomFixer extends AbstractStructureFixer {

	@Override
	public boolean fix(StructureCheckerResult result) {
		Molecule molecule = result.getMolecule();
		for (MolAtom molAtom : result.getAtoms()) {
			// S-group atoms are kept; for a multicenter atom the multicenter S-groups around it are ungrouped first
			if(molAtom.getAtno() == MolAtom.SGROUP) {
				continue;
			}
			else if(molAtom.getAtno() == MolAtom.MULTICENTER) {
				for (int i=0; i < molecule.getSgroupCount(); i++) {
					Sgroup sgroup = molecule.getSgroup(i);
					// The central atom is compared with ==, so only the very same atom object
					// matches, not an equal copy.
					if ((sgroup instanceof MulticenterSgroup) && ((MulticenterSgroup)sgroup).getCentralAtom() == molAtom) {
						molecule.ungroupSgroup(sgroup);
					}
				}
			}
            molecule.removeAtom(molAtom, 16);
		}
		// Returns true whether or not anything was removed, including when the atom list is empty.
		return true;
	}
}
