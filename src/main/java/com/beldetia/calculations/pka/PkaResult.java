/*
 * Holds a molecule together with its acidic and basic pKa result sets. Because the constructor is
 * package-private, instances are built inside this package, as SimplePkaCalculator does. The
 * getters return the stored sets directly, and toString prints both sets.
 */
package com.beldetia.calculations.pka;

import beldetia.struc.Molecule;

import java.util.Set;

public class PkaResult {
	private final Molecule molecule;
	
	private final Set<SinglePkaResult> acidicPkaResults;
	
	private final Set<SinglePkaResult> basicPkaResults;
	
	PkaResult(final Molecule molecule, final Set<SinglePkaResult> acidicPkaResults, final Set<SinglePkaResult> basicPkaResults) {
		this.molecule = molecule;
		this.acidicPkaResults = acidicPkaResults;
		this.basicPkaResults = basicPkaResults;
	}
	
	public Molecule getMolecule() {
		return molecule;
	}

	public Set<SinglePkaResult> acidicPkaResults() {
		return acidicPkaResults;
	}

	public Set<SinglePkaResult> basicPkaResults() {
		return basicPkaResults;
	}
	
	@Override
	public String toString() {
		return "ACIDIC: " + acidicPkaResults + ", BASIC: " + basicPkaResults;
	}
	
}
