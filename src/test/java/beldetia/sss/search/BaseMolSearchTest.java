/*
 * Checks BaseMolSearch, which maps query atoms onto target atoms. A searcher is built from an
 * Aromatizer and MolSearchOptions and given a query and a target. It is then asked for hits with
 * findNextHit until null, or for a yes or no with isMatching. Tests cover hit enumeration, atom
 * subsets and fixed pairs, charge matching and a custom matcher.
 */
package beldetia.sss.search;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MolImporter;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.search.AromatizationMethod;
import com.beldetia.search.CustomMatcher;
import com.beldetia.search.transformation.transformers.Aromatizer;

import org.junit.jupiter.api.Test;

class BaseMolSearchTest {

	private static BaseMolSearch searcher(AromatizationMethod method, MolSearchOptions options, String query,
			String target) throws Exception {
		BaseMolSearch searcher = new BaseMolSearch(Aromatizer.fromMethod(method), options);
		searcher.setQuery(MolImporter.importMol(query));
		searcher.setTarget(MolImporter.importMol(target));
		return searcher;
	}

	private static BaseMolSearch searcher(String query, String target) throws Exception {
		// The short form uses no aromatization and MolSearchOptions(2).
		return searcher(AromatizationMethod.NONE, new MolSearchOptions(2), query, target);
	}

	/**
	 * Calls findNextHit until it returns null, so it uses up the searcher's remaining hits.
	 */
	private static int countHits(BaseMolSearch searcher) throws SearchException {
		int hits = 0;
		while (searcher.findNextHit() != null) {
			hits++;
		}
		return hits;
	}

	@Test
	void findsEachHitOnceThenNull() throws Exception {
		BaseMolSearch ethanol = searcher("CO", "CCO");
		// The mapping is indexed by query atom: the C goes to target atom 1 and the O to target
		// atom 2.
		assertArrayEquals(new int[] {1, 2}, ethanol.findNextHit().getMapping());
		assertNull(ethanol.findNextHit());
		assertFalse(searcher("CN", "CCO").isMatching());

		String benzene = "C1=CC=CC=C1";
		String toluene = "Cc1ccccc1";
		// Without aromatization, benzene written with alternating bonds does not match the
		// aromatic ring of toluene.
		assertFalse(searcher(benzene, toluene).isMatching());
		MolSearchOptions options = new MolSearchOptions(2);
		assertEquals(1, countHits(searcher(AromatizationMethod.GENERAL, options, benzene, toluene)));
		MolSearchOptions orderSensitive = new MolSearchOptions.Builder().orderSensitive(true).build();
		// Order-sensitive search counts each ring mapping separately: 6 starting atoms times 2
		// directions give 12 hits.
		assertEquals(12, countHits(searcher(AromatizationMethod.GENERAL, orderSensitive, benzene, toluene)));
	}

	@Test
	void atomSubsetsAndFixedPairsRestrictTheHits() throws Exception {
		Molecule query = MolImporter.importMol("CO");
		Molecule glycol = MolImporter.importMol("OCCO");
		BaseMolSearch searcher = searcher("CO", "OCCO");
		// CO fits OCCO at either end, giving 2 hits.
		assertEquals(2, countHits(searcher));

		// Restricting the target to atoms 0 and 1 leaves only O0–C1, so C maps to 1 and O to 0.
		searcher.setTarget(glycol, new int[] {0, 1});
		assertArrayEquals(new int[] {1, 0}, searcher.findNextHit().getMapping());
		assertNull(searcher.findNextHit());

		searcher.setTarget(glycol);
		// With the query limited to atom 1, the C is unmapped (−1), and the O matches either
		// target oxygen.
		searcher.setQuery(query, new int[] {1});
		assertEquals(2, countHits(searcher));
		// Fixing query atom 1 to target atom 3 leaves only that one hit.
		searcher.addMatch(1, 3);
		assertArrayEquals(new int[] {-1, 3}, searcher.findNextHit().getMapping());
		assertNull(searcher.findNextHit());
	}

	@Test
	void chargeIsComparedOnlyWhenSwitchedOn() throws Exception {
		// Charge is ignored by default, so an anion query matches a neutral target.
		assertTrue(searcher("C[O-]", "CO").isMatching());
		MolSearchOptions charge = new MolSearchOptions.Builder().chargeMatching(true).build();
		assertFalse(searcher(AromatizationMethod.NONE, charge, "C[O-]", "CO").isMatching());
		assertTrue(searcher(AromatizationMethod.NONE, charge, "C[O-]", "CC[O-]").isMatching());
	}

	@Test
	void customMatcherRejectsAtomAndBondPairs() throws Exception {
		Molecule query = MolImporter.importMol("CC");
		// A one-element array lets the matcher read a flag that the test flips later.
		boolean[] rejectBonds = {false};
		// The factory receives the query and the target, and must be handed the very query
		// molecule.
		MolSearchOptions options = new MolSearchOptions.Builder().customMatching((q, target) -> {
			assertSame(query, q);
			return new CustomMatcher() {
				@Override
				public boolean match(MolAtom queryAtom, MolAtom targetAtom) {
					// Target atom 0 is refused, so CC can only use atoms 1 and 2 of CCC, giving a
					// single hit.
					return target.indexOf(targetAtom) != 0;
				}

				@Override
				public boolean match(MolBond queryBond, MolBond targetBond) {
					return !rejectBonds[0];
				}
			};
		}).build();
		BaseMolSearch searcher = new BaseMolSearch(Aromatizer.fromMethod(AromatizationMethod.NONE), options);
		searcher.setQuery(query);
		searcher.setTarget(MolImporter.importMol("CCC"));
		assertArrayEquals(new int[] {1, 2}, searcher.findNextHit().getMapping());
		assertNull(searcher.findNextHit());
		// Once every bond pair is refused, no mapping of the C–C bond is left.
		rejectBonds[0] = true;
		assertFalse(searcher.isMatching());
	}
}
