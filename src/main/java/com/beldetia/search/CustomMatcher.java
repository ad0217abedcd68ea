package com.beldetia.search;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;

/**
 * Restricted subgraph matching.
 *
 * <p> During a subgraph search, the matching of molecules is performed atom by
 * atom with the help of this object. A CustomMatcher instance is used to check
 * if a query atom in the pattern graph can be mapped to an atom of the target
 * graph.</p>
 */
@PublicAPI
@Beta
public interface CustomMatcher
{
    /**
     * Check whether a query atom can be matched to an atom of the target graph.
     *
     * @param queryAtom A query atom in the pattern graph.
     * @param targetAtom An atom of the target graph.
     * @return true if a query atom can be matched to an atom of the target
     * graph, otherwise false.
     */
    boolean match(MolAtom queryAtom, MolAtom targetAtom);

    /**
     * Check that if a query bond can be matched to a bond of the target graph.
     *
     * @param queryBond A query bond in the pattern graph.
     * @param targetBond A bond of the target graph.
     * @return true if a query bond can be matched to a bond of the target
     * graph, otherwise false.
     */
    boolean match(MolBond queryBond, MolBond targetBond);
}
