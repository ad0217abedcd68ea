/*
 * Collects edges in two parallel lists and hands them with the node count to ConnectivityImpl on
 * build. maxn tracks the highest node index used so far, which keeps setNodeCount from dropping to
 * or below a node already on an edge. Because addEdge checks against the current count, the count
 * must be set before any edge is added.
 */
package com.beldetia.calculations.sc.graph;

import java.util.ArrayList;
import java.util.List;

final class ConnectivityBuilderImpl implements ConnectivityBuilder {
    private int nodecount = 0;
    private int maxn = -1;
    private List<Integer> n1 = new ArrayList<>(50);
    private List<Integer> n2 = new ArrayList<>(50);

    @Override
    public void setNodeCount(final int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Invalid node count: " + n);
        }
        // For example, after addEdge(0, 4), setNodeCount(4) fails and 5 is the smallest count
        // allowed.
        if (n <= maxn) {
            throw new IllegalArgumentException("Invalid node count: " + n + ", maxn: " + maxn);
        }

        nodecount = n;
    }

    @Override
    public void addEdge(final int n1, final int n2) {
        if (n1 < 0 || n2 < 0
                || n1 >= nodecount || n2 >= nodecount) {
            throw new IllegalArgumentException("Invalid edge: n1: " + n1 + ", n2: " + n2);
        }

        if (n1 > maxn) {
            maxn = n1;
        }
        if (n2 > maxn) {
            maxn = n2;
        }

        this.n1.add(n1);
        this.n2.add(n2);
    }

    @Override
    public Connectivity build() {
        return new ConnectivityImpl(nodecount, n1, n2);
    }
}
