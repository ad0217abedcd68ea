/*
 * Exercises a graph of numbered nodes and edges made through ConnectivityBuilder: neighbour and
 * edge queries, edge removal with renumbering, smallest-ring cycles, and rejection of bad input.
 * Edges take indices in the order they are added, which every expected array here relies on.
 */
package com.beldetia.calculations.sc.graph;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import com.beldetia.calculations.sc.util.IntListSet;
import com.beldetia.calculations.sc.util.IntListSets;

import org.junit.jupiter.api.Test;

class ConnectivityTest {

	/** Ring 0-1-2-3-4 with a branch 4-5; edges 0..5 in this order. */
	private static Connectivity ringWithBranch() {
		return graph(6, 0, 1, 1, 2, 2, 3, 3, 4, 4, 0, 4, 5);
	}

	/**
	 * The ends are read as pairs, so an odd count of ends would index past the array.
	 */
	private static Connectivity graph(int nodes, int... ends) {
		ConnectivityBuilder b = Connectivities.builder();
		b.setNodeCount(nodes);
		for (int i = 0; i < ends.length; i += 2) {
			b.addEdge(ends[i], ends[i + 1]);
		}
		return b.build();
	}

	/**
	 * Copies the set in its iteration order; all expected arrays here are ascending.
	 */
	private static int[] ints(IntListSet set) {
		int[] ret = new int[set.size()];
		int i = 0;
		for (int v : set) {
			ret[i++] = v;
		}
		return ret;
	}

	@Test
	void ringWithBranchAnswersNeighbourAndEdgeQueries() {
		Connectivity c = ringWithBranch();
		// Each edge keeps its ends as added, so edge 4, added as 4-0, has eNode1 4.
		assertEquals("eNode1: [0, 1, 2, 3, 4, 4] eNode2: [1, 2, 3, 4, 0, 5]", Connectivities.toCompactString(c));
		// Node 4 lies on edges 3 (3-4), 4 (4-0) and 5 (4-5), giving neighbours 0, 3 and 5.
		assertArrayEquals(new int[] {0, 3, 5}, ints(c.neighborNodes(4)));
		assertArrayEquals(new int[] {3, 4, 5}, ints(c.connectedEdgeIndices(4)));
		assertEquals(4, c.lookupEdge(0, 4));
		assertEquals(4, c.lookupEdge(4, 0));
		assertEquals(-1, c.lookupEdge(0, 2));
		// Members of the set are left out: 4's neighbours 0, 3 and 5 lose 5, and 5's only
		// neighbour is 4, which leaves 0 and 3.
		assertArrayEquals(new int[] {0, 3}, ints(c.neighborNodes(new int[] {4, 5})));
		// Unlike neighborNodes, the set's own nodes stay in: {0, 4} together with 1, 4, 0, 3 and 5
		// gives 0, 1, 3, 4 and 5.
		assertArrayEquals(new int[] {0, 1, 3, 4, 5}, ints(c.connectedNodes(new int[] {0, 4})));
		// Only edges leaving {4, 5} count: edges 3 and 4. Edge 5 joins two members.
		assertArrayEquals(new int[] {3, 4}, ints(c.edgeIndicesToNeighbors(new int[] {4, 5})));

		// The set is given as 5, 4, yet the first result is edge 3 to node 3 and the second
		// reaches node 0.
		List<Connectivity.EdgeTo> out = c.edgesToNeighbors(IntListSets.of(new int[] {5, 4}));
		assertEquals(2, out.size());
		assertEquals(3, out.get(0).index());
		assertEquals(3, out.get(0).node());
		assertEquals(0, out.get(1).node());

		int count = 0;
		for (Connectivity.Edge e : c.edges()) {
			assertEquals(count++, e.index());
			assertEquals(c.lookupEdge(e.n1(), e.otherNode(e.n1())), e.index());
		}
		assertEquals(6, count);
	}

	@Test
	void removeEdgesRenumbersEdgesAndKeepsNodes() {
		// Removing edge 1 (1-2) shifts later edges down by one, so old edge 2 (2-3) becomes edge
		// 1. The ring opens, leaving no cycles, and the node count stays 6.
		Connectivity c = ringWithBranch().removeEdges(IntListSets.of(new int[] {1}));
		assertEquals(6, c.nodeCount());
		assertEquals(5, c.edgeCount());
		assertEquals(2, c.eNode1(1));
		assertEquals(1, c.lookupEdge(3, 2));
		assertEquals(-1, c.lookupEdge(1, 2));
		assertEquals(0, c.cycles().size());
	}

	@Test
	void cyclesAreTheSmallestRings() {
		Cycles ring = ringWithBranch().cycles();
		assertEquals(1, ring.size());
		assertArrayEquals(new int[] {0, 1, 2, 3, 4}, ring.nodeIndices(0));
		assertArrayEquals(new int[] {0, 1, 2, 3, 4}, ints(ring.edgeIndices(0)));

		// Two squares sharing edge 1-2, beside a separate triangle: the 6-ring around both squares is left out.
		Cycles fused = graph(9, 0, 1, 1, 2, 2, 3, 3, 0, 1, 4, 4, 5, 5, 2, 6, 7, 7, 8, 8, 6).cycles();
		assertEquals(3, fused.size());
		// The triangle, edges 7 to 9, comes first, then the two squares. Shared edge 1 appears in
		// both squares.
		assertArrayEquals(new int[] {7, 8, 9}, ints(fused.edgeIndices(0)));
		assertArrayEquals(new int[] {0, 1, 2, 3}, ints(fused.edgeIndices(1)));
		assertArrayEquals(new int[] {1, 4, 5, 6}, ints(fused.edgeIndices(2)));
	}

	@Test
	void badEdgesAndNodeCountsAreRejected() {
		// Node 6 is out of range for six nodes. The next case repeats edge 0-1 reversed, and the
		// one after is a self-loop.
		assertThrows(IllegalArgumentException.class, () -> graph(6, 0, 6));
		assertThrows(IllegalArgumentException.class, () -> graph(6, 0, 1, 1, 0));
		assertThrows(IllegalArgumentException.class, () -> graph(6, 2, 2));
		ConnectivityBuilder b = Connectivities.builder();
		b.setNodeCount(6);
		b.addEdge(4, 5);
		// The node count cannot drop below one that an added edge already uses, node 5 here.
		assertThrows(IllegalArgumentException.class, () -> b.setNodeCount(5));
	}
}
