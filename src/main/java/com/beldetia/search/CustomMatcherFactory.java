package com.beldetia.search;

import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;

/**
 * Factory for creating CustomMatcher instances.
 * 
 * <p> CustomMatcher factories should be thread safe so that queries can be run simultaneously in different threads. </p>
 */
@PublicAPI
@Beta
public interface CustomMatcherFactory
{
    /**
     * Creates a CustomMatcher for a specific (query, target) molecule pair.
     * 
     * @param query Query molecule. The search procedure calls this method for the root molecule, not for its aromatic forms.
     * @param target Target molecule. The search procedure may create several target aromatic forms, and call this method for these aromatic forms.
     *               The target does not contain implicit hydrogens.
     * @return A new CustomMatcher instance.
     */
    CustomMatcher create(Molecule query, Molecule target);
}
