/*
 * Stores k-nearest-neighbor results in which every query has exactly k neighbors. Targets and
 * dissimilarities are kept in two flat arrays, so query i occupies positions i*k through i*k+k-1.
 * The constructor checks sizes, rejects NaN or infinite dissimilarities and requires each query's
 * dissimilarities to be non-decreasing. It then clones the arrays and precomputes the
 * dissimilarity range, the target index range and a missing-value marker. Accessors read slices of
 * the flat arrays; asking for a neighbor at position k or beyond yields -1 for targets and the
 * marker for dissimilarities, and no method writes to the stored arrays after construction.
 */
package com.beldetia.overlap.result.impl;

import com.beldetia.overlap.result.KnnResults;
import com.google.common.annotations.Beta;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Ints;

@Beta
public final class FixedKnnResultsImpl implements KnnResults {
    private static final long serialVersionUID = 0L;

    /**
     * Number of neighbors per query; the constructor guarantees it is at least 1.
     */
    private final int k;
    private final int queryCount;
    private final int[] targets;
    private final double[] dissimilarities;
    private final double minDissim;
    private final double maxDissim;
    private final int minTargetIndex;
    private final int maxTargetIndex;
    private final double missingDissimilarity;

    public FixedKnnResultsImpl(final int k, final int queryCount,
                               final int[] targets, final double[] dissimilarities) {
        if (k < 1) {
            throw new IllegalArgumentException("K must be pozitive " + k);
        }
        if (queryCount < 1) {
            throw new IllegalArgumentException("Query count must be positive " + queryCount);
        }
        // Both arrays must hold exactly k entries per query, e.g. k=3 and queryCount=4 require
        // length 12 for each.
        if (queryCount*k != targets.length || targets.length != dissimilarities.length) {
            throw new IllegalArgumentException("Sizes mismatch k: " + k + " q: " + queryCount + " t: " + targets.length + " d: " + dissimilarities.length);
        }
        this.queryCount = queryCount;
        // Non-finite values are rejected before the ordering check because any comparison with NaN
        // is false, so NaN would otherwise pass it unnoticed.
        for (int i=0; i < dissimilarities.length; ++i) {
            if (Double.isNaN(dissimilarities[i]) || Double.isInfinite(dissimilarities[i])) {
                throw new IllegalArgumentException("Illegal triplet: q: " + i + " t: " + targets[i] + " d: " + dissimilarities[i]);
            }
        }
        // Only adjacent entries inside one query's block are compared, never across block
        // boundaries, so the first entry of each block is that query's smallest dissimilarity.
        for (int i=0; i < queryCount; ++i) {
            for (int j=0; j < k-1; ++j) {
                if (dissimilarities[i*k + j] > dissimilarities[i*k + j + 1]) {
                    throw new IllegalArgumentException("Dissimilarity order mismatch at query " + i);
                }
            }
        }

        this.k = k;
        // The inputs are cloned, so later changes to the caller's arrays cannot alter the stored
        // results.
        this.targets = targets.clone();
        this.dissimilarities = dissimilarities.clone();
        this.minDissim = Doubles.min(this.dissimilarities);
        this.maxDissim = Doubles.max(this.dissimilarities);
        this.minTargetIndex = Ints.min(this.targets);
        this.maxTargetIndex = Ints.max(this.targets);
        // Missing value marker is chosen to be below every stored dissimilarity
        if (minDissim > -1) {
            // With a minimum of 0.3 the marker is -1; with a minimum of -2.5 the else branch gives
            // floor(-3.5) = -4, which is strictly below every stored value.
            this.missingDissimilarity = -1;
        } else {
            this.missingDissimilarity = Math.floor(minDissim-1);
        }
    }

    @Override
    public String toString() {
        return "kNN results k: " + k + " queries: " + queryCount + " dissim range: " + minDissim + " - " + maxDissim + " missing dissim value: " + missingDissimilarity + " target index range: " + minTargetIndex + " - " + maxTargetIndex;
    }

    @Override
    public int getK() {
        return k;
    }

    @Override
    public int getMinNeighborCount() {
        return k;
    }

    @Override
    public int getMaxNeighborCount() {
        return k;
    }

    @Override
    public int getAllNeighborCount() {
        return queryCount*k;
    }

    @Override
    public int getQueryCount() {
        return queryCount;
    }

    @Override
    public int[] getNeighbors(final int index) {
        final int[] ret = new int[k];
        System.arraycopy(targets, index*k, ret, 0, k);
        return ret;
    }

    @Override
    public double[] getDissimilarities(final int index) {
        final double[] ret = new double[k];
        System.arraycopy(dissimilarities, index*k, ret, 0, k);
        return ret;
    }

    /**
     * Writes every query's results into the caller's arrays at query offset startQueryIndex, e.g.
     * with k=2 and startQueryIndex=5 the copy starts at position 10, so blocks with the same k can
     * be placed one after another; the k argument shadows the field and must equal it.
     */
    public void copyTo(final int k, final int startQueryIndex,
                       final int[] t, final double[] d) {
        if (k != this.k) {
            throw new IllegalArgumentException("K mismatch. got: " + k + ", expected: " + this.k);
        }
        if (t.length != d.length) {
            throw new IllegalArgumentException("Array size mismatch. t: " + t.length + ", d: " + d.length);
        }
        System.arraycopy(targets, 0, t, startQueryIndex*k, queryCount*k);
        System.arraycopy(dissimilarities, 0, d, startQueryIndex*k, queryCount*k);
    }

    @Override
    public int copyNeighborsTo(int queryIndex, int[] neighbors, double[] dissimilarities) {
        if (k > neighbors.length || k > dissimilarities.length) {
            throw new IllegalArgumentException();
        }
        System.arraycopy(this.targets, queryIndex*k, neighbors, 0, k);
        System.arraycopy(this.dissimilarities, queryIndex*k, dissimilarities, 0, k);
        return k;
    }

    @Override
    public int getMinNeighborIndex() {
        return minTargetIndex;
    }

    @Override
    public int getMaxNeighborIndex() {
        return maxTargetIndex;
    }

    @Override
    public double getMinDissimilarity() {
        return minDissim;
    }

    @Override
    public double getMaxDissimilarity() {
        return maxDissim;
    }

    @Override
    public int getMostSimilarNeighbor(int queryIndex) {
        return targets[k*queryIndex];
    }

    @Override
    public double getMostSimilarDissimilarity(int queryIndex) {
        return dissimilarities[k*queryIndex];
    }

    @Override
    public int[] getNeighborCountsOfAll() {
        final int[] ret = new int[queryCount];
        for (int i=0; i < queryCount; ++i) {
            ret[i] = k;
        }
        return ret;
    }

    @Override
    public int getNeighbor(int queryIndex, int neighborIndex) {
        if (queryIndex < 0 || queryIndex >= queryCount) {
            throw new IllegalArgumentException("Invalid query index " + queryIndex);
        }

        if (neighborIndex < 0) {
            throw new IllegalArgumentException("Invalid neighbor index " + neighborIndex);
        }
        if (neighborIndex >= k) {
            return -1;
        }
        return targets[k*queryIndex + neighborIndex];
    }

    @Override
    public int[] getNthNeighborIdsOfAll(int neighborIndex) {
        if (neighborIndex < 0) {
            throw new IllegalArgumentException("Invalid neighbor index " + neighborIndex);
        }
        final int[] ret = new int[queryCount];
        if (neighborIndex >= k) {
            for (int i=0; i < queryCount; ++i) {
                ret[i] = -1;
            }
        } else {
            for (int i = 0; i < queryCount; ++i) {
                ret[i] = targets[i * k + neighborIndex];
            }
        }
        return ret;
    }

    @Override
    public double getDissimilarity(int queryIndex, int neighborIndex) {
        if (queryIndex < 0 || queryIndex >= queryCount) {
            throw new IllegalArgumentException("Invalid query index " + queryIndex);
        }
        if (neighborIndex < 0) {
            throw new IllegalArgumentException("Invalid neighbor index " + neighborIndex);
        }
        if (neighborIndex >= k) {
            return this.missingDissimilarity;
        }
        return dissimilarities[k*queryIndex + neighborIndex];
    }

    @Override
    public double getNeighborDissimilaritiesMissingValue() {
        return missingDissimilarity;
    }

    @Override
    public double[] getNthNeighborDissimilaritiesOfAll(int neighborIndex) {
        if (neighborIndex < 0) {
            throw new IllegalArgumentException("Invalid neighbor index " + neighborIndex);
        }
        double ret[] = new double[queryCount];
        if (neighborIndex >= k) {
            for (int i=0; i < queryCount; ++i) {
                ret[i] = missingDissimilarity;
            }
        } else {
            for (int i = 0; i < queryCount; ++i) {
                ret[i] = dissimilarities[i * k + neighborIndex];
            }
        }
        return ret;
    }
}
