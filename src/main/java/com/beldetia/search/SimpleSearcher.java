/*
 * A search contract: set a query and a target, optionally limited to arrays of atom indices and
 * seeded with fixed atom pairs, then pull hits one by one or test whether any match exists.
 */
package com.beldetia.search;

import beldetia.sss.search.SearchException;
import beldetia.sss.search.SearchHit;
import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;

@PublicAPI public interface SimpleSearcher
{
	void setQuery(Molecule query);
	void setQuery(Molecule query, int[] queryAtoms);
	void setTarget(Molecule target);
	void setTarget(Molecule target, int[] targetAtoms);
	void addMatch(int queryAtom, int targetAtom);
	SearchHit findNextHit() throws SearchException;
	boolean isMatching() throws SearchException;
}
