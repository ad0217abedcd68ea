/*
 * Static entry points for the graph package: creates Edge values and ConnectivityBuilder
 * instances, and renders a Connectivity as text. The compact form shows only the two edge-endpoint
 * arrays. The detailed form adds node and edge counts plus each node's ctab and etab rows.
 */
package com.beldetia.calculations.sc.graph;

import java.util.Arrays;

public final class Connectivities {
    private Connectivities() {
    }

    /**
     * i is the edge index, and n1 and n2 are its end nodes.
     */
    public static Connectivity.Edge edge(final int i, final int n1, final int n2) {
        return new EdgeImpl(i, n1, n2);
    }

    public static ConnectivityBuilder builder() {
        return new ConnectivityBuilderImpl();
    }

    public static String toCompactString(final Connectivity conn) {
        final StringBuilder b = new StringBuilder();

        b.append("eNode1: ").append(Arrays.toString(conn.eNode1())).append(" eNode2: ").append(Arrays.toString(conn.eNode2()));

        return b.toString();
    }

    public static String toDetailedString(final Connectivity conn) {
        final StringBuilder b = new StringBuilder();

        b.append("Nodes: ").append(conn.nodeCount()).append(" Edges: ").append(conn.edgeCount()).append("\n");

        b.append("eNode1: ").append(Arrays.toString(conn.eNode1())).append("\n");
        b.append("eNode2: ").append(Arrays.toString(conn.eNode2())).append("\n");

        b.append("ctabs/etabs:").append("\n");
        // The detailed form writes one line per node, so its length grows with the node count.
        for (int i = 0; i < conn.nodeCount(); ++i) {
            b.append("    Node ").append(i)
                .append(" ctab: ").append(Arrays.toString(conn.ctab()[i]))
                .append(" etab: ").append(Arrays.toString(conn.etab()[i]))
                .append("\n");
        }

        return b.toString();
    }

}
