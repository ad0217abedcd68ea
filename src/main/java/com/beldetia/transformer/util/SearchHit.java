/*
 * Pairs a target molecule with a list of int-array hits, storing both as given and returning them
 * unchanged.
 */
package com.beldetia.transformer.util;

import beldetia.struc.Molecule;

import java.util.List;

public class SearchHit {

	private final Molecule target;
	private final List<int[]> hits;

	public SearchHit(Molecule target, List<int[]> hits) {
		this.target = target;
		this.hits = hits;
	}

	public Molecule getTarget() {
		return target;
	}

	public List<int[]> getHits() {
		return hits;
	}

}
