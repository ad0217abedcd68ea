/*
 * A static factory that returns BaseMolSearch instances as SimpleSearcher, choosing the
 * aromatization transformer and search options. Overloads without an options argument build new
 * MolSearchOptions(2). The WithoutAromatization variants delegate to the aromatized ones with
 * AromatizationMethod.NONE.
 */
package com.beldetia.search;

import beldetia.sss.search.BaseMolSearch;
import beldetia.sss.search.MolSearchOptions;

import com.beldetia.common.annotations.PublicAPI;
import com.beldetia.search.transformation.Transformer;
import com.beldetia.search.transformation.transformers.Aromatizer;
import com.google.common.base.Preconditions;

@PublicAPI public class SimpleSearcherFactory
{
    public static SimpleSearcher createSearcher(final Transformer transformer, final MolSearchOptions searchOptions)
    {
        // Null arguments fail here with NullPointerException before any searcher is built.
        Preconditions.checkNotNull(transformer);
        Preconditions.checkNotNull(searchOptions);

        return new BaseMolSearch(transformer, searchOptions);
    }

    public static SimpleSearcher createSearcherWithoutAromatization()
    {
        return createAromatizedSearcher(AromatizationMethod.NONE);
    }

    public static SimpleSearcher createAromatizedSearcher(final AromatizationMethod method)
    {
        // Each call builds its own options object instead of sharing one.
        return new BaseMolSearch(Aromatizer.fromMethod(method), new MolSearchOptions(2));
    }

    public static SimpleSearcher createSearcherWithoutAromatization(final MolSearchOptions searchOptions)
    {
        return createAromatizedSearcher(AromatizationMethod.NONE, searchOptions);
    }

    public static SimpleSearcher createAromatizedSearcher(final AromatizationMethod method, final MolSearchOptions searchOptions)
    {
        return new BaseMolSearch(Aromatizer.fromMethod(method), searchOptions);
    }

    public static SimpleSearcher createSearcherWithoutAromatization(final SimpleSearcher otherSearcher, final MolSearchOptions searchOptions)
    {
        // Only a BaseMolSearch can be copied with new options; any other implementation is ignored
        // and a fresh searcher without aromatization is built from searchOptions alone.
        if (otherSearcher instanceof BaseMolSearch)
        {
            return new BaseMolSearch((BaseMolSearch)otherSearcher, searchOptions);
        }
        else
        {
            return createSearcherWithoutAromatization(searchOptions);
        }
    }
}
