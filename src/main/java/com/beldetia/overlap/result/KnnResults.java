package com.beldetia.overlap.result;

import java.io.Serializable;

/**
 * k-nearest-neighbor results: one row of neighbors per query, each row non-decreasing in
 * dissimilarity, so the first entry of a row is its most similar neighbor. A neighbor is a target
 * index. Positions past a row's end read as -1 for an id and as
 * {@link #getNeighborDissimilaritiesMissingValue()} for a dissimilarity.
 */
public interface KnnResults extends Serializable {
    /**
     * k; for results whose rows differ in size, the largest row size.
     */
    int getK();

    int getMinNeighborCount();

    int getMaxNeighborCount();

    /**
     * Total number of neighbors over all queries.
     */
    int getAllNeighborCount();

    int getQueryCount();

    /**
     * Copy of the target ids of a query's row.
     */
    int[] getNeighbors(int queryIndex);

    /**
     * Copy of the dissimilarities of a query's row.
     */
    double[] getDissimilarities(int queryIndex);

    /**
     * Writes a query's row into the start of the buffers and returns its length; a buffer shorter
     * than the row gives IllegalArgumentException.
     */
    int copyNeighborsTo(int queryIndex, int[] neighbors, double[] dissimilarities);

    int getMostSimilarNeighbor(int queryIndex);

    double getMostSimilarDissimilarity(int queryIndex);

    /**
     * Entry n of every row, -1 for rows too short.
     */
    int[] getNthNeighborIdsOfAll(int neighborIndex);

    /**
     * Entry n of every row, the missing marker for rows too short.
     */
    double[] getNthNeighborDissimilaritiesOfAll(int neighborIndex);

    int[] getNeighborCountsOfAll();

    /**
     * Entry n of a row, -1 past the row's end.
     */
    int getNeighbor(int queryIndex, int neighborIndex);

    /**
     * Entry n of a row, the missing marker past the row's end.
     */
    double getDissimilarity(int queryIndex, int neighborIndex);

    /**
     * Smallest target id stored.
     */
    int getMinNeighborIndex();

    /**
     * Largest target id stored.
     */
    int getMaxNeighborIndex();

    double getMinDissimilarity();

    double getMaxDissimilarity();

    /**
     * Marker below every stored dissimilarity: -1 when all are above -1, else floor(min - 1).
     */
    double getNeighborDissimilaritiesMissingValue();
}
