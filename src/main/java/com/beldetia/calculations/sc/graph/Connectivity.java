package com.beldetia.calculations.sc.graph;

import com.beldetia.calculations.sc.util.IntListSet;
import com.beldetia.calculations.sc.util.IntListSetBuilder;
import com.beldetia.calculations.sc.util.IntListSets;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

/**
  * Interface for graph connectivity.
  */
public interface Connectivity extends Serializable {
    boolean isEmpty();

    int nodeCount();

    int edgeCount();

    /**
      * @return <code>ctab()[node] = [index of other node at the other end]</code>
      */
    int[][] ctab();

    /**
      * @return <code>etab()[node] = [index of edges]</code>
      */
    int[][] etab();

    int[] eNode1();

    int[] eNode2();

    /**
      * Lookup n1 node index of an edge.
      *
      * @param edgeIndex
      */
    int eNode1(final int edgeIndex);

    /**
      * Lookup n2 node index of an edge.
      *
      * @param edgeIndex
      */
    int eNode2(final int edgeIndex);

    /**
      * @param edgeNode1Index   node index at an end of the desired edge
      * @param edgeNode2Index   node index at the other end of the desired edge
      *
      * @return edge index or -1.
      */
    int lookupEdge(final int edgeNode1Index, final int edgeNode2Index);

    int neighborCount(final int nodeIndex);

    IntListSet connectedEdgeIndices(final int nodeIndex);

    Cycles cycles();

    /**
      * @return connected edges of all nodes identified by <code>nodeIndices</code>.
      */
    default IntListSet connectedEdgeIndices(final int[] nodeIndices) {
        // Edges are gathered from each node's row. An edge joining two listed nodes is reached
        // from both ends.
        final int[][] etab = etab();
        final IntListSetBuilder ret = IntListSets.builder();
        for (final int i : nodeIndices) {
            ret.addAll(etab[i]);
        }
        return ret.build();
    }

    /**
      * @return union of <code>connectedEdgeIndices(int)</code> for all elements of nodeIndices.
      */
    default IntListSet connectedEdgeIndices(final IntListSet nodeIndices) {
        final int[][] etab = etab();
        final IntListSetBuilder ret = IntListSets.builder();
        for (final int i : nodeIndices) {
            ret.addAll(etab[i]);
        }
        return ret.build();
    }

    /**
      * @return union of <code>neighborNodes(int)</code> for all elements of nodeIndices.
      *         identical <code>nodeIndices</code> are ignored.
      *
      * Lookup does not occur if nodeIndices has length of 1.
      */
    default IntListSet connectedNodes(final IntListSet nodeIndices) {
        // A single node skips the merge and returns neighborNodes(int) directly.
        if (nodeIndices.size() == 1) {
            return neighborNodes(nodeIndices.get(0));
        }
        final int[][] ctab = ctab();
        final IntListSetBuilder ret = IntListSets.builder();
        for (final int i : nodeIndices) {
            // Listed nodes adjacent to each other stay in the result, unlike in
            // neighborNodes(IntListSet).
            ret.addAll(ctab[i]);
        }
        return ret.build();
    }

    /**
      * @return connected nodes of all nodes identified by <code>nodeIndices</code>.
      *         identical <code>nodeIndices</code> are ignored.
      *
      *  Lookup does not occur if <code>nodeIndices</code> has length of 1.
      */
    default IntListSet connectedNodes(final int[] nodeIndices) {
        if (nodeIndices.length == 1) {
            return neighborNodes(nodeIndices[0]);
        }
        final int[][] ctab = ctab();
        final IntListSetBuilder ret = IntListSets.builder();
        for (final int i : nodeIndices) {
            ret.addAll(ctab[i]);
        }
        return ret.build();
    }

    default Iterator<Edge> iterateEdges() {
        // Counts and arrays are read once when the iterator is created.
        final int edgeCount = edgeCount();
        final int[] eNode1 = eNode1();
        final int[] eNode2 = eNode2();

        return new AbstractIterator<Edge>() {
            private int i = 0;

            @Override
            protected Edge computeNext() {
                if (i >= edgeCount) {
                    return endOfData();
                }

                // Edges are produced in index order, each numbered by its position in
                // eNode1/eNode2.
                final int ei = i++;

                return new EdgeImpl(ei, eNode1[ei], eNode2[ei]);
            }
        };
    }

    default Iterable<Edge> edges() {
        // Each for-each loop gets a fresh iterator.
        return this::iterateEdges;
    }

    IntListSet neighborNodes(final int nodeIndex);

    /**
      * @return neighbors of <code>nodes</code>, excluding <code>nodes</code> themselves.
      */
    default BitSet neighborNodesAsBitSet(final IntListSet nodes) {
        final BitSet ret = new BitSet();

        for (final int n : nodes) {
            neighborNodes(n).orTo(ret);
        }

        // Clearing the input nodes keeps only outside neighbors. For path 0-1-2 and nodes {0,1}:
        // {1}∪{0,2} minus {0,1} gives {2}.
        nodes.andNotTo(ret);

        return ret;
    }

    /**
      * @return new Connectivity identical to this one but with edges specified by <code>edgeIndices</code> removed.
      */
    default Connectivity removeEdges(final IntListSet edgeIndices) {
        final ConnectivityBuilder ret = Connectivities.builder();

        // The node count must be set before edges, and it is kept, so nodes may become isolated.
        ret.setNodeCount(nodeCount());

        final int edgeCount = edgeCount();
        final int[] n1 = eNode1();
        final int[] n2 = eNode2();

        for (int i = 0; i < edgeCount; ++i) {
            if (!edgeIndices.contains(i)) {
                // Surviving edges are renumbered in original order. Removing edge 1 of three makes
                // old edge 2 into edge 1.
                ret.addEdge(n1[i], n2[i]);
            }
        }

        return ret.build();
    }

    /**
      * @return neighbors of all nodes specified as element of <code>nodes</code> that are not included in <code>nodes</code>.
      *         identical <code>nodes</code> are ignored.
      */
    default IntListSet neighborNodes(final IntListSet nodes) {
        return IntListSets.of(neighborNodesAsBitSet(nodes));
    }

    /**
      * @return neighbors of all elements of <code>nodes</code> that are not included in <code>nodes</code>.
      *         identical <code>nodes</code> are ignored.
      *
      * Lookup does not occur if <code>nodes</code> has length of 1.
      */
    default IntListSet neighborNodes(final int[] nodes) {
        if (nodes.length == 1) {
            // A single node skips building a set and uses neighborNodes(int).
            return neighborNodes(nodes[0]);
        }
        return neighborNodes(IntListSets.of(nodes));
    }

    interface Edge extends Serializable {
        int n1();

        int n2();

        int otherNode(final int n);

        int index();

        int[] nodes();
    }

    interface EdgeTo extends Serializable {
        int node();
        int index();
    }

    default List<EdgeTo> edgesToNeighbors(final int nodeIndex) {
        final ImmutableList.Builder<EdgeTo> ret = new ImmutableList.Builder<>();

        final int[] n = ctab()[nodeIndex];
        final int[] e = etab()[nodeIndex];

        for (int i = 0; i < n.length; ++i) {
            // This pairing relies on ctab and etab rows being parallel.
            ret.add(new EdgeToImpl(e[i], n[i]));
        }

        return ret.build();
    }

    default List<EdgeTo> edgesToNeighbors(final int[] nodeIndices) {
        return edgesToNeighbors(IntListSets.of(nodeIndices));
    }

    /**
      * @return connected edges to node and other node index.
      */
    default List<EdgeTo> edgesToNeighbors(final IntListSet nodeIndices) {
        final ImmutableList.Builder<EdgeTo> ret = new ImmutableList.Builder<>();

        final int[] e1 = eNode1();
        final int[] e2 = eNode2();

        for (int i = 0; i < e1.length; ++i) {
            final boolean e1c = nodeIndices.contains(e1[i]);
            final boolean e2c = nodeIndices.contains(e2[i]);

            // Only edges with exactly one end in the set qualify. Edges inside or entirely outside
            // it are skipped.
            if ((e1c && e2c) || (!e1c && !e2c)) {
                continue;
            }

            // The outside end is reported. For edge 4 = (2,5) and set {2}, the entry is edge 4 to
            // node 5.
            ret.add(new EdgeToImpl(i, e1c ? e2[i] : e1[i]));
        }

        return ret.build();
    }

    default IntListSet edgeIndicesToNeighbors(final int[] nodeIndices) {
        return edgeIndicesToNeighbors(IntListSets.of(nodeIndices));
    }

    default IntListSet edgeIndicesToNeighbors(final IntListSet nodeIndices) {
        final IntListSetBuilder ret = IntListSets.builder();

        final int[] e1 = eNode1();
        final int[] e2 = eNode2();

        for (int i = 0; i < e1.length; ++i) {
            final boolean e1c = nodeIndices.contains(e1[i]);
            final boolean e2c = nodeIndices.contains(e2[i]);

            if ((e1c && e2c) || (!e1c && !e2c)) {
                continue;
            }

            // These are the same edges as edgesToNeighbors(IntListSet), as indices in ascending
            // order.
            ret.add(i);
        }

        return ret.build();
    }
}
