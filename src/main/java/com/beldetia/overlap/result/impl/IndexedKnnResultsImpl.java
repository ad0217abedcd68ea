/*
 * Stores nearest-neighbor results in which each query may have its own non-zero number of
 * neighbors, packed into flat target and dissimilarity arrays plus an offset array. The
 * constructor first walks the input lists to check lengths and ascending order while filling
 * offsets and count statistics. A second pass copies each query's arrays to its offset, after
 * which non-finite values are rejected and the ranges and missing marker are computed. Accessors
 * derive a query's count from consecutive offsets; positions past that count yield -1 for targets
 * or the missing marker for dissimilarities.
 */
package com.beldetia.overlap.result.impl;

import com.beldetia.overlap.result.KnnResults;
import com.google.common.annotations.Beta;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Ints;

import java.io.Serializable;
import java.util.List;

@Beta
public final class IndexedKnnResultsImpl implements KnnResults, Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Smallest and largest per-query neighbor counts, and their sum across all queries.
     */
    private final int minNeighborCount;
    private final int maxNeighborCount;
    private final int allNeighborCount;
    private final int queryCount;
    // Start offsets of each query's neighbors in the flat arrays; index[queryCount] is the total
    private final int[] index;
    private final int[] targets;
    private final double[] dissimilarities;
    private final double minDissim;
    private final double maxDissim;
    private final int minTargetIndex;
    private final int maxTargetIndex;
    private final double missingDissimilarity;

    public IndexedKnnResultsImpl(final List<int[]> targets, final List<double[]> dissimilarities) {
        // At least one query is required, and each query must be non-empty (checked below), so the
        // flat arrays handed to the min/max helpers are never empty.
        if (targets.isEmpty() || dissimilarities.isEmpty()) {
            throw new IllegalArgumentException();
        }
        if (targets.size() != dissimilarities.size()) {
            throw new IllegalArgumentException("Targets: " + targets.size() + ", dissimilarities: " + dissimilarities.size());
        }
        this.queryCount = targets.size();
        this.index = new int[queryCount+1];
        int total = 0;
        // The minimum starts at Integer.MAX_VALUE and the maximum at -1, so the first query's
        // count replaces both.
        int minnc = Integer.MAX_VALUE;
        int maxnc = -1;
        int allnc = 0;
        for (int i=0; i < queryCount; ++i) {
            final double[] d = dissimilarities.get(i);
            final int[] t = targets.get(i);
            final int currentNeighborCount = d.length;
            // A query with no neighbors is rejected because it would give two equal offsets and
            // leave getMostSimilarNeighbor pointing into another query's block.
            if (d.length != t.length || d.length == 0 || t.length == 0) {
                throw new IllegalArgumentException();
            }
            // Each query's dissimilarities must be non-decreasing, so its first entry is its most
            // similar neighbor.
            for (int j=0; j < currentNeighborCount-1; ++j) {
                if (d[j] > d[j+1]) {
                    throw new IllegalArgumentException("Dissimilarity order mismatch at query " + i);
                }
            }
            total += currentNeighborCount;
            // Each offset is the previous offset plus the current count, e.g. counts 2 and 3 give
            // index[1]=2 and index[2]=5.
            index[i+1] = index[i]+currentNeighborCount;
            minnc = Math.min(minnc, currentNeighborCount);
            maxnc = Math.max(maxnc, currentNeighborCount);
            allnc += currentNeighborCount;
        }
        this.minNeighborCount = minnc;
        this.maxNeighborCount = maxnc;
        this.allNeighborCount = allnc;
        // The flat arrays are filled in this second pass because their size is known only once the
        // first pass has summed all counts.
        this.dissimilarities = new double[total];
        this.targets = new int[total];
        for (int i=0; i < queryCount; ++i) {
            final double[] d = dissimilarities.get(i);
            final int[] t = targets.get(i);
            System.arraycopy(d, 0, this.dissimilarities, index[i], d.length);
            // Copying d.length target entries is correct because the first pass required t.length
            // to equal d.length.
            System.arraycopy(t, 0, this.targets, index[i], d.length);
        }
        // This check runs over the flat arrays after copying, so the reported index i is a flat
        // position, not a query index.
        for (int i=0; i < this.dissimilarities.length; ++i) {
            if (Double.isNaN(this.dissimilarities[i]) || Double.isInfinite(this.dissimilarities[i])) {
                throw new IllegalArgumentException("Illegal triplet: q: " + i + " t: " + this.targets[i] + " d: " + this.dissimilarities[i]);
            }
        }
        this.minDissim = Doubles.min(this.dissimilarities);
        this.maxDissim = Doubles.max(this.dissimilarities);
        this.minTargetIndex = Ints.min(this.targets);
        this.maxTargetIndex = Ints.max(this.targets);
        // Missing value marker is chosen to be below every stored dissimilarity
        if (minDissim > -1) {
            this.missingDissimilarity = -1;
        } else {
            this.missingDissimilarity = Math.floor(minDissim-1);
        }
    }

    @Override
    public String toString() {
        return "kNN results of " + queryCount
                + " queries, minNeighborCount: " + minNeighborCount
                + " maxNeighborCount: " + maxNeighborCount
                + " allNeighborCount: " + allNeighborCount
                + " dissim range: " + minDissim + " - " + maxDissim
                + " missing dissim value: " + missingDissimilarity
                + " target index range: " + minTargetIndex
                + " - " + maxTargetIndex;
    }

    @Override
    public int getK() {
        // Reports the largest per-query count, so individual queries may hold fewer than getK
        // neighbors.
        return maxNeighborCount;
    }

    @Override
    public int getMinNeighborCount() {
        return minNeighborCount;
    }

    @Override
    public int getMaxNeighborCount() {
        return maxNeighborCount;
    }

    @Override
    public int getAllNeighborCount() {
        return allNeighborCount;
    }

    @Override
    public int getQueryCount() {
        return queryCount;
    }

    /**
     * Computes the count as the difference of consecutive offsets, e.g. offsets {0, 2, 5, 6} give
     * 3 for query 1; callers that go through it inherit its range check.
     */
    private int getNeighborCount(int queryIndex) {
        if (queryIndex < 0 || queryIndex >= queryCount) {
            throw new IllegalArgumentException("Invalid query index " + queryIndex);
        }
        return index[queryIndex+1] - index[queryIndex];
    }

    @Override
    public int[] getNeighbors(int queryIndex) {
        final int k = getNeighborCount(queryIndex);
        final int[] ret = new int[k];
        System.arraycopy(targets, index[queryIndex], ret, 0, k);
        return ret;
    }

    @Override
    public double[] getDissimilarities(int queryIndex) {
        final int k = getNeighborCount(queryIndex);
        final double[] ret = new double[k];
        System.arraycopy(dissimilarities, index[queryIndex], ret, 0, k);
        return ret;
    }

    @Override
    public int copyNeighborsTo(int queryIndex, int[] neighbors, double[] dissimilarities) {
        final int k = getNeighborCount(queryIndex);
        // The destinations only need room for this query's count; the return value tells the
        // caller how many leading slots were written.
        if (neighbors.length < k || dissimilarities.length < k) {
            throw new IllegalArgumentException();
        }
        System.arraycopy(this.targets, index[queryIndex], neighbors, 0, k);
        System.arraycopy(this.dissimilarities, index[queryIndex], dissimilarities, 0, k);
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
        // Valid because every query holds at least one neighbor and is sorted ascending, so the
        // entry at its offset is its closest neighbor.
        return targets[index[queryIndex]];
    }

    @Override
    public double getMostSimilarDissimilarity(int queryIndex) {
        return dissimilarities[index[queryIndex]];
    }

    @Override
    public int[] getNthNeighborIdsOfAll(int neighborIndex) {
        if (neighborIndex < 0) {
            throw new IllegalArgumentException("Invalid neighbor index " + neighborIndex);
        }
        int[] ret = new int[queryCount];
        for (int i=0; i < queryCount; ++i) {
            if (getNeighborCount(i) <= neighborIndex) {
                ret[i] = -1;
            } else {
                ret[i] = targets[index[i] + neighborIndex];
            }
        }
        return ret;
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
        double[] ret = new double[queryCount];
        for (int i=0; i < queryCount; ++i) {
            if (getNeighborCount(i) <= neighborIndex) {
                ret[i] = missingDissimilarity;
            } else {
                ret[i] = dissimilarities[index[i] + neighborIndex];
            }
        }
        return ret;
    }

    @Override
    public int[] getNeighborCountsOfAll() {
        final int[] ret = new int[queryCount];
        for (int i=0; i < queryCount; ++i) {
            ret[i] = getNeighborCount(i);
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
        // Beyond this query's own count the result is -1, not an exception.
        if (neighborIndex >= getNeighborCount(queryIndex)) {
            return -1;
        }
        return targets[index[queryIndex]+neighborIndex];
    }

    @Override
    public double getDissimilarity(int queryIndex, int neighborIndex) {
        if (queryIndex < 0 || queryIndex >= queryCount) {
            throw new IllegalArgumentException("Invalid query index " + queryIndex);
        }
        if (neighborIndex < 0) {
            throw new IllegalArgumentException("Invalid neighbor index " + neighborIndex);
        }
        // Past this query's count the missing marker is returned; it lies below every stored
        // dissimilarity.
        if (neighborIndex >= getNeighborCount(queryIndex)) {
            return missingDissimilarity;
        }
        return dissimilarities[index[queryIndex]+neighborIndex];
    }
}
