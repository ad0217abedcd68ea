package com.beldetia.calculations.sc.graph;

import java.io.Serializable;

/**
  * Compatibility relation between nodes of two Connectivity instances.
  */
public interface Compatibility extends Serializable {
	/**
	 * The first index refers to a node of the first graph, the second to a node of the second.
	 */
	boolean isCompatible(int nodeAIndex, int nodeBIndex);
}
