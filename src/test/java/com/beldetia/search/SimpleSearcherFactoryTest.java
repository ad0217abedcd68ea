/*
 * Checks that each SimpleSearcherFactory method gives a searcher that finds hits, and that the
 * copying variant takes the query and target only from a searcher it can copy from.
 */
package com.beldetia.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MolImporter;
import beldetia.sss.search.MolSearchOptions;
import beldetia.sss.search.SearchException;

import com.beldetia.search.transformation.transformers.Aromatizer;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class SimpleSearcherFactoryTest {

	/**
	 * Calls findNextHit until it returns null, so the count covers every hit the searcher
	 * enumerates. "CO" in "CCO" gives one.
	 */
	private static int countHits(SimpleSearcher searcher, String query, String target) throws Exception {
		searcher.setQuery(MolImporter.importMol(query));
		searcher.setTarget(MolImporter.importMol(target));
		int hits = 0;
		while (searcher.findNextHit() != null) {
			hits++;
		}
		return hits;
	}

	@Test
	void everyFactoryMethodGivesAWorkingSearcher() throws Exception {
		MolSearchOptions options = new MolSearchOptions(2);
		assertEquals(1, countHits(SimpleSearcherFactory.createSearcher(
				Aromatizer.fromMethod(AromatizationMethod.NONE), options), "CO", "CCO"));
		assertEquals(1, countHits(SimpleSearcherFactory.createSearcherWithoutAromatization(), "CO", "CCO"));
		assertEquals(1, countHits(SimpleSearcherFactory.createSearcherWithoutAromatization(options), "CO", "CCO"));
		// With BASIC or GENERAL aromatization, the Kekulé benzene query gives one hit in toluene.
		assertEquals(1, countHits(SimpleSearcherFactory.createAromatizedSearcher(AromatizationMethod.BASIC),
				"C1=CC=CC=C1", "Cc1ccccc1"));
		assertEquals(1, countHits(SimpleSearcherFactory.createAromatizedSearcher(AromatizationMethod.GENERAL, options),
				"C1=CC=CC=C1", "Cc1ccccc1"));
	}

	@Test
	void copyKeepsTheSearchOfABaseMolSearchAndNothingOfAnotherSearcher() throws Exception {
		SimpleSearcher searcher = SimpleSearcherFactory.createSearcherWithoutAromatization();
		searcher.setQuery(MolImporter.importMol("CO"));
		searcher.setTarget(MolImporter.importMol("OCCO"));
		MolSearchOptions options = new MolSearchOptions(2);
		// The copy keeps the CO query and the OCCO target, so it matches with no new setQuery or
		// setTarget.
		assertTrue(SimpleSearcherFactory.createSearcherWithoutAromatization(searcher, options).isMatching());

		// A dynamic proxy that only implements the interface, with every call returning null,
		// gives a searcher the factory does not copy from. The fresh searcher has no query or
		// target, and isMatching throws SearchException.
		SimpleSearcher other = (SimpleSearcher) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SimpleSearcher.class}, (proxy, method, args) -> null);
		SimpleSearcher fresh = SimpleSearcherFactory.createSearcherWithoutAromatization(other, options);
		assertThrows(SearchException.class, fresh::isMatching);
	}
}
