/*
 * Checks which shape calculator the selector picks for a single carbon bond from each set of
 * stereo and bold flags, hashed choices named by the calculator they wrap.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.atom;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.bond;
import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import org.junit.jupiter.api.Test;

class ShapeCalculatorSelectorTest {

	/**
	 * A hashed calculator is named after its delegate field, so bold and triangle hashes can be
	 * told apart.
	 */
	private static String selected(int flags) {
		Molecule m = new Molecule();
		MolBond b = bond(m, atom(m, 6, 0, 0), atom(m, 6, 2, 0), 1, flags);
		ShapeCalculator c = ShapeCalculatorSelector.getInstance().selectCalculatorFor(b);
		return c instanceof HashedShapeCalculator
				? "Hashed " + ((HashedShapeCalculator) c).delegate.getClass().getSimpleName() : c.getClass().getSimpleName();
	}

	@Test
	void choosesByFlags() {
		// No flags gives a plain line, 0x10000 bold, 0x20000 hashed bold, 0x10 a triangle, 0x20 a
		// hashed triangle and 0x30 a zigzag.
		assertEquals("LineShapeCalculator", selected(0));
		assertEquals("BoldShapeCalculator", selected(0x10000));
		assertEquals("Hashed BoldShapeCalculator", selected(0x20000));
		assertEquals("TriangleShapeCalculator", selected(0x10));
		assertEquals("Hashed TriangleShapeCalculator", selected(0x20));
		assertEquals("ZigZagShapeCalculator", selected(0x30));
	}
}
