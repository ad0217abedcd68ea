/*
 * Builds per-node adjacency tables from an undirected edge list. ctab[n] lists the nodes next to
 * n, and etab[n] holds the index of the connecting edge at the same position. tabsFromEdgeList
 * validates the input, counts each node's degree, sizes the rows, then fills both tables in edge
 * order, which keeps each node's two rows aligned.
 */
package com.beldetia.calculations.sc.graph;

import com.beldetia.calculations.sc.util.IntArrays;

import java.util.Arrays;

/**
  * Ctab, etab.
  */
final class ConnectionTables {
    public final int[][] ctab;
    public final int[][] etab;

    /**
     * The arrays are stored as given and exposed through public fields.
     */
    public ConnectionTables(final int[][] ctab, final int[][] etab) {
        this.ctab = ctab;
        this.etab = etab;
    }

    public static ConnectionTables tabsFromEdgeList(final int nodes, final int[] e1, final int[] e2) {
        if (nodes < 0) {
            throw new IllegalArgumentException("Invalid node count: " + nodes);
        }
        if (e1.length != e2.length) {
            throw new IllegalArgumentException("Edge list size mismatch. e1: " + e1.length + ", e2: " + e2.length);
        }

        final int[] neighbors = new int[nodes];
        for (int i = 0; i < e1.length; ++i) {
            // Rejects out-of-range endpoints and self-loops.
            if (e1[i] < 0 || e2[i] < 0
                    || e1[i] >= nodes || e2[i] >= nodes || e1[i] == e2[i]) {
                throw new IllegalArgumentException("Inconsistent edge lists."
                        + " nodes: " + nodes + ", e1: " + Arrays.toString(e1) + ", e2: " + Arrays.toString(e2));
            }
            // Both ends are counted because each edge appears in the rows of both its nodes.
            ++neighbors[e1[i]];
            ++neighbors[e2[i]];
        }

        final int[][] ctab = new int[nodes][];
        final int[][] etab = new int[nodes][];
        final int[] nextSlot = new int[nodes];
        for (int i = 0; i < nodes; ++i) {
            ctab[i] = new int[neighbors[i]];
            etab[i] = new int[neighbors[i]];
        }

        // Edges are placed in index order; for example, nodes=3, e1={0,1}, e2={1,2} give ctab
        // {[1],[0,2],[1]} and etab {[0],[0,1],[1]}.
        for (int i = 0; i < e1.length; ++i) {
            final int en1 = e1[i];
            final int en2 = e2[i];

            ctab[en1][nextSlot[en1]] = en2;
            etab[en1][nextSlot[en1]] = i;

            ctab[en2][nextSlot[en2]] = en1;
            etab[en2][nextSlot[en2]] = i;

            ++nextSlot[en1];
            ++nextSlot[en2];
        }

        // A repeated neighbor means the same pair was given twice, in either direction, so
        // parallel edges are rejected once the tables are filled.
        for (final int[] ci : ctab) {
            if (IntArrays.containsDuplicate(ci)) {
                throw new IllegalArgumentException("Inconsistent edge lists."
                        + " nodes: " + nodes + ", e1: " + Arrays.toString(e1) + ", e2: " + Arrays.toString(e2));
            }
        }

        return new ConnectionTables(ctab, etab);
    }
}
