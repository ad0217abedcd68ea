/*
 * Holds a target index and its dissimilarity as a pair fixed at construction; KnnResultsBuilder
 * reads both when converting lists. No validation happens here, so a NaN or infinite dissimilarity
 * is only rejected later, when IndexedKnnResultsImpl is built.
 */
package com.beldetia.overlap.result.impl;

import com.beldetia.overlap.result.SimilarityResult;

public final class SimilarityResultImpl implements SimilarityResult {
    private static final long serialVersionUID = 0L;

    private final int targetIndex;
    private final double dissimilarity;

    public SimilarityResultImpl(int targetIndex, double dissimilarity) {
        this.targetIndex = targetIndex;
        this.dissimilarity = dissimilarity;
    }

    @Override
    public int getTargetIndex() {
        return targetIndex;
    }

    @Override
    public double getDissimiliarity() {
        return dissimilarity;
    }

    @Override
    public String toString() {
        return "Target index: " + targetIndex + " Dissimilarity: " + dissimilarity;
    }
}
