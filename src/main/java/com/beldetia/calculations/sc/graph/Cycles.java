package com.beldetia.calculations.sc.graph;

import com.beldetia.calculations.sc.util.IntListSet;
import com.beldetia.calculations.sc.util.IntListSets;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
  * The rings of a Connectivity, as a minimum cycle basis (smallest set of smallest rings): every cycle of
  * the graph is the sum modulo 2 of the edge sets of some of these rings, and no such set of rings has fewer
  * edges in total. Rings come in ascending order of size. An acyclic graph has none.
  */
public final class Cycles implements Serializable {
    private final List<int[]> nodes;
    private final List<IntListSet> edges;

    private Cycles(final List<int[]> nodes, final List<IntListSet> edges) {
        this.nodes = nodes;
        this.edges = edges;
    }

    public int size() {
        return nodes.size();
    }

    /**
      * @return nodes of ring <code>i</code>, in their order around the ring.
      */
    public int[] nodeIndices(final int i) {
        return nodes.get(i).clone();
    }

    /**
      * @return edges of ring <code>i</code>.
      */
    public IntListSet edgeIndices(final int i) {
        return edges.get(i);
    }

    /**
      * Horton's method: from every root, each edge whose ends have disjoint shortest paths back to the root
      * closes a candidate ring; candidates are taken smallest first while their edge sets stay independent.
      */
    static Cycles of(final Connectivity conn) {
        final int nodeCount = conn.nodeCount();
        final int edgeCount = conn.edgeCount();
        final int[][] ctab = conn.ctab();
        final int[][] etab = conn.etab();
        final int[] e1 = conn.eNode1();
        final int[] e2 = conn.eNode2();

        final List<int[]> candidateNodes = new ArrayList<>();
        final List<BitSet> candidateEdges = new ArrayList<>();
        final Set<BitSet> seen = new HashSet<>();

        final boolean[] reached = new boolean[nodeCount];
        int components = 0;

        final int[] dist = new int[nodeCount];
        final int[] parentNode = new int[nodeCount];
        final int[] parentEdge = new int[nodeCount];
        final int[] queue = new int[nodeCount];
        final int[] mark = new int[nodeCount];
        int stamp = 0;

        for (int root = 0; root < nodeCount; ++root) {
            if (!reached[root]) {
                ++components;
            }

            // Shortest path tree from the root.
            Arrays.fill(dist, -1);
            dist[root] = 0;
            parentEdge[root] = -1;
            int head = 0;
            int tail = 0;
            queue[tail++] = root;
            while (head < tail) {
                final int n = queue[head++];
                reached[n] = true;
                for (int k = 0; k < ctab[n].length; ++k) {
                    final int m = ctab[n][k];
                    if (dist[m] < 0) {
                        dist[m] = dist[n] + 1;
                        parentNode[m] = n;
                        parentEdge[m] = etab[n][k];
                        queue[tail++] = m;
                    }
                }
            }

            for (int e = 0; e < edgeCount; ++e) {
                final int x = e1[e];
                final int y = e2[e];
                if (dist[x] < 0 || parentEdge[x] == e || parentEdge[y] == e) {
                    continue;
                }

                // The two paths back to the root may meet only at the root.
                ++stamp;
                for (int n = x; n != root; n = parentNode[n]) {
                    mark[n] = stamp;
                }
                boolean disjoint = true;
                for (int n = y; n != root; n = parentNode[n]) {
                    if (mark[n] == stamp) {
                        disjoint = false;
                        break;
                    }
                }
                if (!disjoint) {
                    continue;
                }

                // Ring order: root ... x, then y ... back towards the root.
                final int[] ring = new int[dist[x] + dist[y] + 1];
                final BitSet ringEdges = new BitSet(edgeCount);
                ringEdges.set(e);
                for (int n = x, i = dist[x]; n != root; n = parentNode[n], --i) {
                    ring[i] = n;
                    ringEdges.set(parentEdge[n]);
                }
                ring[0] = root;
                for (int n = y, i = dist[x] + 1; n != root; n = parentNode[n], ++i) {
                    ring[i] = n;
                    ringEdges.set(parentEdge[n]);
                }

                if (seen.add(ringEdges)) {
                    candidateNodes.add(ring);
                    candidateEdges.add(ringEdges);
                }
            }
        }

        final Integer[] order = new Integer[candidateNodes.size()];
        for (int i = 0; i < order.length; ++i) {
            order[i] = i;
        }
        // Stable, so rings of one size keep the order in which they were found.
        Arrays.sort(order, (a, b) -> Integer.compare(candidateNodes.get(a).length, candidateNodes.get(b).length));

        // Gaussian elimination over GF(2): rows[p] is a reduced edge set whose lowest edge is p.
        final int rank = edgeCount - nodeCount + components;
        final BitSet[] rows = new BitSet[edgeCount];
        final List<int[]> nodes = new ArrayList<>(rank);
        final List<IntListSet> edges = new ArrayList<>(rank);
        for (int i = 0; i < order.length && nodes.size() < rank; ++i) {
            final BitSet ringEdges = candidateEdges.get(order[i]);
            final BitSet reduced = (BitSet) ringEdges.clone();
            int p = reduced.nextSetBit(0);
            while (p >= 0 && rows[p] != null) {
                reduced.xor(rows[p]);
                p = reduced.nextSetBit(0);
            }
            if (p >= 0) {
                rows[p] = reduced;
                nodes.add(candidateNodes.get(order[i]));
                edges.add(IntListSets.of(ringEdges));
            }
        }

        return new Cycles(nodes, edges);
    }
}
