/*
 * Checks element lookups by symbol and by atomic number, average and isotope masses with their
 * decimal precision, and isotope abundances. The second test walks elements 1 to 118 and each of
 * their isotopes. It relies on BigDecimal.setScale without a rounding mode throwing
 * ArithmeticException when a mass has more decimals than its stated precision, so it needs no
 * assertions.
 */
package beldetia.struc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class PeriodicSystemTest {

	@Test
	void symbolsNumbersMassesAndIsotopes() {
		assertEquals(6, PeriodicSystem.findAtomicNumber("C"));
		// D resolves to hydrogen's atomic number, while "CO" is not a single symbol and is
		// rejected.
		assertEquals(1, PeriodicSystem.findAtomicNumber("D"));
		assertEquals("Og", PeriodicSystem.getSymbol(118));
		assertThrows(IllegalArgumentException.class, () -> PeriodicSystem.findAtomicNumber("CO"));
		assertEquals(12.011, PeriodicSystem.getMass(6));
		assertEquals(3, PeriodicSystem.getMassPrecision(6));
		assertEquals(13, PeriodicSystem.getIsotope(6, 1));
		assertEquals(1.07, PeriodicSystem.getAbundance(6, 13));
		assertEquals(3, PeriodicSystem.getIsotopeCount(1));
		assertEquals(2.014101778, PeriodicSystem.getMass(1, 2));
		assertEquals(0, PeriodicSystem.getAbundance(1, 3));
		// Carbon 14 has no tabulated abundance here, yet its mass comes back as exactly 14.
		assertEquals(14, PeriodicSystem.getMass(6, 14));
	}

	@Test
	void everyMassFitsItsPrecision() {
		for (int z = 1; z <= 118; z++) {
			BigDecimal.valueOf(PeriodicSystem.getMass(z)).setScale(PeriodicSystem.getMassPrecision(z));
			for (int j = 0; j < PeriodicSystem.getIsotopeCount(z); j++) {
				int a = PeriodicSystem.getIsotope(z, j);
				BigDecimal.valueOf(PeriodicSystem.getMass(z, a)).setScale(PeriodicSystem.getMassPrecision(z, a));
			}
		}
	}
}
