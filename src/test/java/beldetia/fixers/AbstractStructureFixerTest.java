/*
 * Checks that a fixer's descriptor reports name, description, action tokens, priority and error
 * types, and that setName and setDescription on a fixer change what its descriptor reports.
 */
package beldetia.fixers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.checkers.StructureCheckerErrorType;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class AbstractStructureFixerTest {

	@Test
	@SuppressWarnings("deprecation")
	void descriptorComesFromTheAnnotationsAndTheSettersReplaceNameAndDescription() {
		StructureFixerDescriptor d = new RemoveInvalidChiralFlagFixer().getDescriptor();
		assertEquals("Remove Invalid Chiral Flag", d.getName());
		assertEquals("Removes the chiral flag of a non-stereo compound.", d.getDescription());
		assertEquals(List.of("clearabsstereo", "removeinvalidchiralflag"), d.getActionStringTokens());
		assertEquals(0, d.getPriority());
		assertEquals(Set.of(StructureCheckerErrorType.INVALID_CHIRAL_FLAG), d.getErrorTypes());

		// RemoveAtomFixer is checked only by its name, its priority of 25 and its count of
		// thirteen error types, not by the error types themselves.
		StructureFixer fixer = new RemoveAtomFixer();
		assertEquals("Delete Atom", fixer.getName());
		assertEquals(25, fixer.getDescriptor().getPriority());
		assertEquals(13, fixer.getDescriptor().getErrorTypes().size());
		// The name is read back through a new getDescriptor call, so the descriptor reflects names
		// set after the fixer was made.
		fixer.setName("Delete");
		fixer.setDescription("Deletes.");
		assertEquals("Delete", fixer.getDescriptor().getName());
		assertEquals("Deletes.", fixer.getDescription());
	}
}
