/*
 * Set the node count, then add edges, then build a Connectivity.
 */
package com.beldetia.calculations.sc.graph;

public interface ConnectivityBuilder {
    void setNodeCount(final int nodeCount);

    void addEdge(final int n1, final int n2);

    Connectivity build();
}
