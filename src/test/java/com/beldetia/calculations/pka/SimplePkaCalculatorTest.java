/*
 * Checks SimplePkaCalculator on acetic acid and glycine, built atom by atom, by comparing its
 * acidic and basic sets of SinglePkaResult, each an atom index with a value.
 */
package com.beldetia.calculations.pka;

import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.math.BigDecimal;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SimplePkaCalculatorTest {

	/** Carbon chain C0-C1 with C1=O2 and C1-O3, after an optional amino group on C0. */
	private static Molecule acid(boolean amino) {
		Molecule mol = new Molecule();
		MolAtom[] atoms = {new MolAtom(6), new MolAtom(6), new MolAtom(8), new MolAtom(8), new MolAtom(7)};
		// The array always holds five atoms, but the nitrogen is added only for the amino case, so
		// atoms 0 to 3 keep their indices and the nitrogen becomes index 4.
		for (int i = 0; i < (amino ? 5 : 4); i++) {
			mol.add(atoms[i]);
		}
		mol.add(new MolBond(atoms[0], atoms[1], 1));
		mol.add(new MolBond(atoms[1], atoms[2], 2));
		mol.add(new MolBond(atoms[1], atoms[3], 1));
		if (amino) {
			mol.add(new MolBond(atoms[0], atoms[4], 1));
		}
		return mol;
	}

	@Test
	void aceticAcid() {
		PkaResult result = new SimplePkaCalculator().calculate(acid(false));
		// The acidic group is reported on atom 3, the singly bonded OH oxygen, with the value
		// written to two decimals as 4.80.
		assertEquals(Set.of(new SinglePkaResult(3, new BigDecimal("4.80"))), result.acidicPkaResults());
		assertEquals(Set.of(), result.basicPkaResults());
	}

	@Test
	void glycineHasAnAcidicAndABasicGroup() {
		SimplePkaCalculator calculator = new SimplePkaCalculator();
		// The earlier call on the same calculator checks that one result does not leak into the
		// next: glycine's acidic set still holds only atom 3.
		calculator.calculate(acid(false));
		PkaResult result = calculator.calculate(acid(true));
		assertEquals(Set.of(new SinglePkaResult(3, new BigDecimal("4.80"))), result.acidicPkaResults());
		// The amino nitrogen, index 4, is the only basic group, at 10.60.
		assertEquals(Set.of(new SinglePkaResult(4, new BigDecimal("10.60"))), result.basicPkaResults());
	}
}
