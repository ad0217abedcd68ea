/*
 * Removes named query properties from atoms, but only for results of the atom-query-property kind,
 * which carry both the atoms and the property names. The public fix unpacks such a result and
 * hands both lists to the private overload.
 */
package beldetia.fixers;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.AtomQueryPropertyCheckerResult;
import beldetia.checkers.result.StructureCheckerResult;
import beldetia.struc.MolAtom;

import com.beldetia.common.annotations.PublicAPI;

import java.util.List;

@Fixes(StructureCheckerErrorType.ATOM_QUERY_PROPERTY)
@FixerInfo(name = "Remove Atom Query Property", description = "Removes atom query property.", actionStringToken = "removeatomqueryproperty", priority = 25)
@PublicAPI
public class RemoveAtomQueryPropertyFixer extends AbstractStructureFixer {

	private void fix(List<MolAtom> atoms, List<String> properties) {
		for (MolAtom atom : atoms) {
			for (int i = 0; i < properties.size(); i++) {
				// Each property name is set to null on each atom, so the work grows as atoms times
				// properties.
				atom.setQProp(properties.get(i), null);
			}
		}
	}

	@Override
	public boolean fix(StructureCheckerResult result) {
		if (result instanceof AtomQueryPropertyCheckerResult) {
			AtomQueryPropertyCheckerResult r = (AtomQueryPropertyCheckerResult)result;
			fix(r.getAtoms(), r.getProperties());
			return true;
		}
		// Any other result type leaves the molecule untouched and reports false.
		return false;
	}
}
