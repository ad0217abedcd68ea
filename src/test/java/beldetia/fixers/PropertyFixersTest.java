/*
 * Tests fixers that each clear one property of atoms, bonds or the molecule. Each fixer gets a
 * checker result listing the atoms or bonds to fix, and the test checks that the property is
 * cleared only there and what fix returns. The molecules come from FixerTestMolecules. The alias
 * and radical fixers are also run on a carbon with five bonded hydrogens, whose valence error
 * makes fix return false.
 */
package beldetia.fixers;

import static beldetia.fixers.FixerTestMolecules.atom;
import static beldetia.fixers.FixerTestMolecules.bond;
import static beldetia.fixers.FixerTestMolecules.overbondedCarbon;
import static beldetia.fixers.FixerTestMolecules.result;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.checkers.StructureCheckerErrorType;
import beldetia.checkers.result.AtomQueryPropertyCheckerResult;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PropertyFixersTest {

	/**
	 * Reads a property that no public member of the atom reads.
	 */
	private static Object field(MolAtom atom, String name) throws ReflectiveOperationException {
		// getDeclaredField finds only fields declared on MolAtom itself, and setAccessible lets
		// the test read a private one.
		Field f = MolAtom.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(atom);
	}

	@Test
	void propertyFixersClearTheirPropertyOnTheReportedAtomsOnly() throws ReflectiveOperationException {
		Molecule m = new Molecule();
		MolAtom reported = atom(m, 6);
		MolAtom other = atom(m, 6);
		// Both atoms get the same values, so the checks on other show that atoms left out of the
		// result keep theirs.
		for (MolAtom a : List.of(reported, other)) {
			a.setAtomMap(3);
			a.setValenceProp(5);
			a.setReactionStereo(1);
			a.setLocation(new DPoint3(1, 2, 3));
			a.setExtraLabel("value");
			a.setQProp("rb", 2);
			a.setQProp("s", 1);
		}
		for (StructureFixer f : List.of(new RemoveAtomMapFixer(), new RemoveValencePropertyFixer(),
				new RemoveStereoInversionRetentionMarkFixer(), new RemoveZCoordinateFixer(), new RemoveAtomValueFixer())) {
			// Each fixer gets only the reported atom and must return true.
			assertTrue(f.fix(result(m, List.of(reported), List.of())));
		}
		assertEquals(0, reported.getAtomMap());
		assertEquals(-1, reported.getValenceProp());
		assertEquals(0, reported.getReactionStereo());
		DPoint3 p = reported.getLocation();
		// The z-coordinate fixer sets z to zero and keeps x and y as they were.
		assertEquals(List.of(1.0, 2.0, 0.0), List.of(p.x, p.y, p.z));
		assertNull(field(reported, "extraLabel"));
		assertEquals(3, other.getAtomMap());
		assertEquals(3, other.getLocation().z);

		StructureFixer queryFixer = new RemoveAtomQueryPropertyFixer();
		// A plain result that names no query properties makes the query fixer return false and
		// keep both properties.
		assertFalse(queryFixer.fix(result(m, List.of(reported), List.of())));
		assertEquals(Map.of("rb", 2, "s", 1), field(reported, "qprops"));
		// With an AtomQueryPropertyCheckerResult listing rb, only rb is removed and s stays.
		assertTrue(queryFixer.fix(new AtomQueryPropertyCheckerResult(m, List.of(reported), List.of(),
				StructureCheckerErrorType.ATOM_QUERY_PROPERTY, List.of("rb"))));
		assertEquals(Map.of("s", 1), field(reported, "qprops"));
	}

	@Test
	void aliasFixerClearsEveryAliasAndFailsWhenAValenceErrorStays() {
		Molecule m = new Molecule();
		MolAtom c = overbondedCarbon(m);
		MolAtom n = atom(m, 7);
		c.setAliasstr("X");
		n.setAliasstr("Y");
		// The five-bonded carbon's valence error makes fix return false, yet the aliases of both
		// atoms are still cleared.
		assertFalse(new RemoveAliasFixer().fix(result(m, List.of(c, n), List.of())));
		assertNull(c.getAliasstr());
		assertNull(n.getAliasstr());
		n.setAliasstr("Y");
		assertTrue(new RemoveAliasFixer().fix(result(m, List.of(n), List.of())));
		assertNull(n.getAliasstr());
	}

	@Test
	void radicalFixerRestoresAndStopsAtTheFirstAtomLeftWithAValenceError() {
		Molecule m = new Molecule();
		MolAtom cleared = atom(m, 6);
		MolAtom bad = overbondedCarbon(m);
		MolAtom later = atom(m, 6);
		cleared.setRadical(1);
		bad.setRadical(1);
		later.setRadical(2);
		// The radical of bad is put back to 1, and later is not reached, so its radical stays 2
		// while cleared drops to 0.
		assertFalse(new RemoveRadicalFixer().fix(result(m, List.of(cleared, bad, later), List.of())));
		assertEquals(0, cleared.getRadical());
		assertEquals(1, bad.getRadical());
		assertEquals(2, later.getRadical());
		assertTrue(new RemoveRadicalFixer().fix(result(m, List.of(later), List.of())));
		assertEquals(0, later.getRadical());
	}

	@Test
	void bondMarkFixersClearOnlyTheirFlagBits() {
		Molecule m = new Molecule();
		MolBond b = bond(m, atom(m, 6), atom(m, 6), 1);
		// 0x3000, 0x200 and 0x10 use separate bits: the reacting-centre fixer clears 0x3000, the
		// stereo-care fixer clears 0x200, and 0x10 stays.
		b.setFlags(0x3000 | 0x200 | 0x10);
		assertTrue(new RemoveReactingCenterBondMarkFixer().fix(result(m, List.of(), List.of(b))));
		assertEquals(0x210, b.getFlags());
		assertTrue(new RemoveStereoCareBoxFixer().fix(result(m, List.of(), List.of(b))));
		assertEquals(0x10, b.getFlags());
	}

	@Test
	void chiralFlagFixersClearTheMoleculesFlag() {
		Molecule m = new Molecule();
		m.setAbsStereo(true);
		assertTrue(new RemoveChiralFlagFixer().fix(result(m, List.of(), List.of())));
		assertFalse(m.isAbsStereo());
		m.setAbsStereo(true);
		assertTrue(new RemoveInvalidChiralFlagFixer().fix(result(m, List.of(), List.of())));
		assertFalse(m.isAbsStereo());
		// Running the invalid-flag fixer on a molecule whose flag is already clear still returns
		// true.
		assertTrue(new RemoveInvalidChiralFlagFixer().fix(result(m, List.of(), List.of())));
		assertFalse(m.isAbsStereo());
	}
}
