/*
 * Immutable undirected edge of a Connectivity that holds its own index and its two end nodes, and
 * gives the opposite end of either of them.
 */
package com.beldetia.calculations.sc.graph;

final class EdgeImpl implements Connectivity.Edge {
    private final int index;
    private final int n1;
    private final int n2;

    EdgeImpl(final int index, final int n1, final int n2) {
        this.index = index;
        this.n1 = n1;
        this.n2 = n2;
    }

    @Override
    public int n1() {
        return n1;
    }

    @Override
    public int n2() {
        return n2;
    }

    /**
     * @return the endpoint that is not <code>n</code>.
     */
    @Override
    public int otherNode(final int n) {
        // Checks n1 before n2, so for an edge whose ends are equal, passing that node returns it;
        // a node that is not an end throws instead of returning a marker value.
        if (n == n1) {
            return n2;
        }
        if (n == n2) {
            return n1;
        }
        throw new IllegalArgumentException("Node " + n + " is not an end of edge " + index + ": " + n1 + "-" + n2);
    }

    @Override
    public int index() {
        return index;
    }

    @Override
    public int[] nodes() {
        // Builds a new array on each call, so a caller may change it without changing the edge.
        return new int[] {n1, n2};
    }
}
