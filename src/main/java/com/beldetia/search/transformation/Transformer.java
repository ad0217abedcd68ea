package com.beldetia.search.transformation;

import beldetia.struc.Molecule;

/**
 * Prepares a molecule for matching. The searcher hands it copies of the query and of the target.
 */
public interface Transformer
{
    /**
     * Changes the molecule in place. The atoms keep their indices, so a hit found in the changed
     * copy holds for the molecule it was copied from.
     */
    void transform(Molecule molecule);
}
