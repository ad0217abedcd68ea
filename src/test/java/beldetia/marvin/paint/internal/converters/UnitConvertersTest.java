/*
 * Checks each chemistry unit converter one way and back, and that a point base set on the inch and
 * centimetre converters changes what they give.
 */
package beldetia.marvin.paint.internal.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UnitConvertersTest {

	@Test
	void convertAndInvertEachUnit() {
		// One unit is 1.54 Å, so 2 units give 3.08.
		assertEquals(3.08, CCUnitToAngstromConverter.getInstance().convert(2), 1e-9);
		assertEquals(2, CCUnitToAngstromConverter.getInstance().invert(3.08), 1e-9);
		// At 18 points per unit, 2 units are 36 pt.
		assertEquals(36, CCUnitToPtConverter.getInstance().convert(2), 1e-9);
		assertEquals(100, CCUnitToBLPConverter.getInstance().convert(1.5555555555555556), 1e-9);
		assertEquals(1.5555555555555556, CCUnitToBLPConverter.getInstance().invert(100), 1e-9);
		// Inches come from points at 72 per inch: 2 * 18 / 72 = 0.5; centimetres are that times
		// 2.54, so 1.27.
		assertEquals(0.5, CCUnitToInchConverter.getInstance().convert(2), 1e-9);
		assertEquals(1.27, CCUnitToCmConverter.getInstance().convert(2), 1e-9);
		assertEquals(2, CCUnitToCmConverter.getInstance().invert(1.27), 1e-9);
	}

	@Test
	void setBaseRescalesPoints() {
		CCUnitToInchConverter inch = CCUnitToInchConverter.getInstance();
		CCUnitToCmConverter cm = CCUnitToCmConverter.getInstance();
		// The objects from getInstance keep the base, so it is put back in finally for later
		// tests.
		try {
			inch.setBase(36);
			cm.setBase(36);
			// At 36 points per unit, 2 units are 72 pt, which is 1 inch or 2.54 cm.
			assertEquals(1.0, inch.convert(2), 1e-9);
			assertEquals(2.54, cm.convert(2), 1e-9);
			assertEquals(2, cm.invert(2.54), 1e-9);
		} finally {
			inch.setBase(18);
			cm.setBase(18);
		}
		// Back at base 18, one unit is 18 / 72 = 0.25 inch, or 0.635 cm.
		assertEquals(0.25, inch.convert(1), 1e-9);
		assertEquals(0.635, cm.convert(1), 1e-9);
	}
}
