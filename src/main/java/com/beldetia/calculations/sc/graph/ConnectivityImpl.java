/*
 * Stores a graph of nodeCount nodes whose edges come as two parallel lists, edge i joining n1[i]
 * and n2[i]. The constructor copies the lists into arrays and builds per-node tables from them:
 * ctab holds each node's neighbours and etab, at the same positions, the indices of the edges to
 * them, which lookupEdge and the neighbour views read. Cycles are worked out on the first call to
 * cycles and then kept.
 */
package com.beldetia.calculations.sc.graph;

import com.beldetia.calculations.sc.util.IntListSet;
import com.beldetia.calculations.sc.util.IntListSets;

import java.util.List;

/**
  * Immutable Connectivity. The arrays it hands out are its own and must not be changed.
  */
final class ConnectivityImpl implements Connectivity {
    private final int nodeCount;
    private final int[] eNode1;
    private final int[] eNode2;
    private final int[][] ctab;
    private final int[][] etab;

    /**
      * Found on first use.
      */
    private transient volatile Cycles cycles;

    ConnectivityImpl(final int nodeCount, final List<Integer> n1, final List<Integer> n2) {
        this.nodeCount = nodeCount;
        this.eNode1 = n1.stream().mapToInt(Integer::intValue).toArray();
        this.eNode2 = n2.stream().mapToInt(Integer::intValue).toArray();

        final ConnectionTables tabs = ConnectionTables.tabsFromEdgeList(nodeCount, eNode1, eNode2);
        this.ctab = tabs.ctab;
        this.etab = tabs.etab;
    }

    @Override
    public boolean isEmpty() {
        return nodeCount == 0;
    }

    @Override
    public int nodeCount() {
        return nodeCount;
    }

    @Override
    public int edgeCount() {
        return eNode1.length;
    }

    @Override
    public int[][] ctab() {
        return ctab;
    }

    @Override
    public int[][] etab() {
        return etab;
    }

    @Override
    public int[] eNode1() {
        return eNode1;
    }

    @Override
    public int[] eNode2() {
        return eNode2;
    }

    @Override
    public int eNode1(final int edgeIndex) {
        return eNode1[edgeIndex];
    }

    @Override
    public int eNode2(final int edgeIndex) {
        return eNode2[edgeIndex];
    }

    /**
     * Scans the first node's neighbour row in order, and the matching edge index sits at the same
     * position in etab. The result is -1 when the two nodes are not joined, and a first index
     * outside 0 to nodeCount-1 throws.
     */
    @Override
    public int lookupEdge(final int edgeNode1Index, final int edgeNode2Index) {
        final int[] c = ctab[edgeNode1Index];
        for (int i = 0; i < c.length; ++i) {
            if (c[i] == edgeNode2Index) {
                return etab[edgeNode1Index][i];
            }
        }
        return -1;
    }

    @Override
    public int neighborCount(final int nodeIndex) {
        return ctab[nodeIndex].length;
    }

    @Override
    public IntListSet connectedEdgeIndices(final int nodeIndex) {
        return IntListSets.of(etab[nodeIndex]);
    }

    @Override
    public IntListSet neighborNodes(final int nodeIndex) {
        return IntListSets.of(ctab[nodeIndex]);
    }

    /**
     * The volatile field is read once into a local. Two threads may both run Cycles.of, and
     * whichever result is stored last is kept.
     */
    @Override
    public Cycles cycles() {
        Cycles ret = cycles;
        if (ret == null) {
            ret = Cycles.of(this);
            cycles = ret;
        }
        return ret;
    }
}
