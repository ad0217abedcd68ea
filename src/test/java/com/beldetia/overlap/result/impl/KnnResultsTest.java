/*
 * Tests three KnnResults forms: one assembled row by row through KnnResultsBuilder,
 * IndexedKnnResultsImpl built from per-query arrays, and FixedKnnResultsImpl built from flat
 * arrays with a fixed row width. Each row pairs neighbour ids with dissimilarities in ascending
 * order. Slots past a row's end read as -1 for ids, and as a missing-value marker for
 * dissimilarities, which is -1 here except in the indexed form.
 */
package com.beldetia.overlap.result.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beldetia.overlap.result.KnnResults;
import com.beldetia.overlap.result.SimilarityResult;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class KnnResultsTest {

    private static List<SimilarityResult> row(SimilarityResult... results) {
        return Arrays.asList(results);
    }

    @Test
    void builderCollectsRowsPerQuery() {
        final KnnResultsBuilder builder = new KnnResultsBuilder();
        // Query 0 gets two neighbours, query 1 gets one and query 2 gets three, so k is the
        // longest row (3), the minimum count is 1 and the total is 6.
        builder.addSimilarities(0, row(new SimilarityResultImpl(7, 0.1), new SimilarityResultImpl(3, 0.4)));
        builder.addSingleSimilarity(1, new SimilarityResultImpl(9, 0.2));
        builder.addSimilarities(2, row(new SimilarityResultImpl(5, 0.0), new SimilarityResultImpl(2, 0.5),
                new SimilarityResultImpl(8, 0.9)));
        final KnnResults r = builder.build();
        assertEquals(3, r.getQueryCount());
        assertEquals(3, r.getK());
        assertEquals(1, r.getMinNeighborCount());
        assertEquals(6, r.getAllNeighborCount());
        assertArrayEquals(new int[] {2, 1, 3}, r.getNeighborCountsOfAll());
        assertArrayEquals(new int[] {5, 2, 8}, r.getNeighbors(2));
        assertArrayEquals(new double[] {0.1, 0.4}, r.getDissimilarities(0));
        assertEquals(9, r.getMostSimilarNeighbor(1));
        assertEquals(0.0, r.getMostSimilarDissimilarity(2));
        assertEquals(3, r.getNeighbor(0, 1));
        // A slot past a row's end gives -1 rather than throwing. Only a query index at or past the
        // count, 3, throws.
        assertEquals(-1, r.getNeighbor(1, 1));
        assertEquals(-1.0, r.getDissimilarity(0, 2));
        // Slot 1 across all queries: id 3 for query 0, missing for query 1, and id 2 for query 2.
        assertArrayEquals(new int[] {3, -1, 2}, r.getNthNeighborIdsOfAll(1));
        assertArrayEquals(new double[] {-1, -1, 0.9}, r.getNthNeighborDissimilaritiesOfAll(2));
        // Across all rows, ids run from 2 to 9 and dissimilarities from 0.0 to 0.9.
        assertEquals(2, r.getMinNeighborIndex());
        assertEquals(9, r.getMaxNeighborIndex());
        assertEquals(0.0, r.getMinDissimilarity());
        assertEquals(0.9, r.getMaxDissimilarity());
        assertThrows(IllegalArgumentException.class, () -> r.getNeighbor(3, 0));
        assertThrows(IllegalArgumentException.class, () -> r.getNthNeighborIdsOfAll(-1));
    }

    @Test
    void builderRejectsBadInput() {
        final KnnResultsBuilder builder = new KnnResultsBuilder();
        // Building with no rows is a state error. A row for query 1 before query 0 is rejected,
        // and so is an empty row.
        assertThrows(IllegalStateException.class, builder::build);
        assertThrows(IllegalArgumentException.class, () -> builder.addSingleSimilarity(1, new SimilarityResultImpl(0, 0)));
        assertThrows(IllegalArgumentException.class, () -> builder.addSimilarities(0, row()));
        builder.addSimilarities(0, row(new SimilarityResultImpl(1, 0.5), new SimilarityResultImpl(2, 0.3)));
        // The row 0.5 then 0.3 is not ascending, and build rejects it.
        assertThrows(IllegalArgumentException.class, builder::build);
    }

    @Test
    void indexedResultsCopyRowsAndPlaceMarkerBelowNegatives() {
        final int[] first = {4, 1};
        final IndexedKnnResultsImpl r = new IndexedKnnResultsImpl(
                Arrays.asList(first, new int[] {6}), Arrays.asList(new double[] {-2.5, 1}, new double[] {3}));
        // The row still reads 4 afterwards, so the constructor does not keep the caller's array.
        first[0] = 99;
        final int[] ids = new int[3];
        final double[] dissims = new double[3];
        // Writes the row to the front of the targets and returns its length. The third slots keep
        // their zeros.
        assertEquals(2, r.copyNeighborsTo(0, ids, dissims));
        assertArrayEquals(new int[] {4, 1, 0}, ids);
        assertArrayEquals(new double[] {-2.5, 1, 0}, dissims);
        // With -2.5 present, the marker comes out as -4.0, below every stored value. Query 1,
        // which has one neighbour, returns it for slot 1.
        assertEquals(-4.0, r.getNeighborDissimilaritiesMissingValue());
        assertEquals(-4.0, r.getDissimilarity(1, 1));
        // Targets shorter than the row are rejected, and so is a NaN dissimilarity.
        assertThrows(IllegalArgumentException.class, () -> r.copyNeighborsTo(0, new int[1], new double[1]));
        assertThrows(IllegalArgumentException.class, () -> new IndexedKnnResultsImpl(
                Arrays.asList(new int[] {1}), Arrays.asList(new double[] {Double.NaN})));
    }

    @Test
    void fixedResultsReadRowsAndConcatenate() {
        // a holds two rows of two in row-major order, so row 1 is ids 3 and 4; b is one row of
        // two.
        final FixedKnnResultsImpl a = new FixedKnnResultsImpl(2, 2, new int[] {1, 2, 3, 4}, new double[] {0.1, 0.2, 0.3, 0.4});
        final FixedKnnResultsImpl b = new FixedKnnResultsImpl(2, 1, new int[] {5, 6}, new double[] {0.5, 0.6});
        assertArrayEquals(new int[] {3, 4}, a.getNeighbors(1));
        assertEquals(0.3, a.getMostSimilarDissimilarity(1));
        // Slot 2 lies past a width of 2, so every query gives -1.
        assertArrayEquals(new int[] {-1, -1}, a.getNthNeighborIdsOfAll(2));
        assertEquals(-1.0, a.getDissimilarity(0, 2));
        final int[] t = new int[6];
        final double[] d = new double[6];
        // The results fit a target width of 2 and a query offset: a fills slots 0 to 3, and b at
        // query 2 starts at 2 × 2 = 4.
        a.copyTo(2, 0, t, d);
        b.copyTo(2, 2, t, d);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, t);
        assertArrayEquals(new double[] {0.1, 0.2, 0.3, 0.4, 0.5, 0.6}, d);
        // A target width of 3 is rejected for b.
        assertThrows(IllegalArgumentException.class, () -> b.copyTo(3, 0, t, d));
        // The first row is descending and rejected. The second gives two values where a 2 × 2
        // layout needs four.
        assertThrows(IllegalArgumentException.class, () -> new FixedKnnResultsImpl(2, 1, new int[] {1, 2}, new double[] {0.6, 0.5}));
        assertThrows(IllegalArgumentException.class, () -> new FixedKnnResultsImpl(2, 2, new int[] {1, 2}, new double[] {0.5, 0.6}));
    }
}
