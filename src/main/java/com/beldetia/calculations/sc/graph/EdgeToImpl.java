/*
 * Immutable pair of an edge index and one node index, exposed through Connectivity.EdgeTo; it
 * checks neither value.
 */
package com.beldetia.calculations.sc.graph;

final class EdgeToImpl implements Connectivity.EdgeTo {
    private final int index;
    private final int node;

    EdgeToImpl(final int index, final int node) {
        this.index = index;
        this.node = node;
    }

    @Override
    public int node() {
        return node;
    }

    @Override
    public int index() {
        return index;
    }
}
