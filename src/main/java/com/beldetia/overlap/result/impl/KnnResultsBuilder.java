/*
 * Collects per-query similarity lists in strict query order and turns them into an
 * IndexedKnnResultsImpl. Each add call must pass the next query index, starting at 0, and its
 * SimilarityResult objects are converted into parallel target and dissimilarity arrays. build
 * hands the accumulated lists to the indexed constructor, which enforces ascending order and
 * finite values.
 */
package com.beldetia.overlap.result.impl;

import com.beldetia.overlap.result.KnnResults;
import com.beldetia.overlap.result.SimilarityResult;

import java.util.ArrayList;
import java.util.List;

public final class KnnResultsBuilder {
    /**
     * Requiring consecutive indices keeps each list position equal to its query index.
     */
    private int nextExpectedQueryIndex;
    private final List<double[]> dissimilarities = new ArrayList<double[]>();
    private final List<int[]> neighbors = new ArrayList<int[]>();
    private int minNeighborCount;
    private int maxNeighborCount;

    public KnnResultsBuilder() {
        this.nextExpectedQueryIndex = 0;
        this.minNeighborCount = Integer.MAX_VALUE;
        this.maxNeighborCount = -1;
    }


    public void addSimilarities(final int queryIndex, final List<SimilarityResult> newSimilarities) {
        if (queryIndex != nextExpectedQueryIndex) {
            throw new IllegalArgumentException("Expected query "+ nextExpectedQueryIndex+", got " + queryIndex);
        }
        // An empty list is rejected here, because the indexed constructor also refuses queries
        // without neighbors.
        if (newSimilarities.isEmpty()) {
            throw new IllegalArgumentException("Empty results");
        }
        final int[] nextNeighbors = new int[newSimilarities.size()];
        final double[] nextDissimilarities = new double[newSimilarities.size()];
        // Input order is kept, so the list must already be sorted by ascending dissimilarity or
        // build will throw.
        for (int i=0; i < newSimilarities.size(); ++i) {
            nextNeighbors[i] = newSimilarities.get(i).getTargetIndex();
            nextDissimilarities[i] = newSimilarities.get(i).getDissimiliarity();
        }
        dissimilarities.add(nextDissimilarities);
        neighbors.add(nextNeighbors);
        ++nextExpectedQueryIndex;
        minNeighborCount = Math.min(minNeighborCount, newSimilarities.size());
        maxNeighborCount = Math.max(maxNeighborCount, newSimilarities.size());
    }

    /**
     * Single-neighbor variant; the one result becomes a one-element query, so no emptiness check
     * is needed.
     */
    public void addSingleSimilarity(final int queryIndex, final SimilarityResult mostSimilar) {
        if (queryIndex != nextExpectedQueryIndex) {
            throw new IllegalArgumentException("Expected query "+ nextExpectedQueryIndex+", got " + queryIndex);
        }
        dissimilarities.add(new double[] {mostSimilar.getDissimiliarity()});
        neighbors.add(new int[] {mostSimilar.getTargetIndex()});
        ++nextExpectedQueryIndex;
        minNeighborCount = Math.min(minNeighborCount, 1);
        maxNeighborCount = Math.max(maxNeighborCount, 1);
    }

    public KnnResults build() {
        // The indexed constructor copies the lists into its own arrays, so later adds do not
        // change a built result, though a second build also includes every earlier query.
        if (neighbors.isEmpty()) {
            throw new IllegalStateException("No structures stored.");
        }
        return new IndexedKnnResultsImpl(neighbors, dissimilarities);
    }
}
