/*
 * Checks that a bond painter context derivator, built over a global painter context, yields
 * contexts whose scale, line thickness, colours and base font follow the paint settings at scale
 * 28. Two derive calls on one derivator are compared to see which parts the derived contexts share
 * and which each call makes anew. A colour collection holding a null colour is also checked to end
 * in a NullPointerException.
 */
package beldetia.marvin.paint.internal.context.bond;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.PaintSettings;
import beldetia.marvin.paint.internal.bond.BondPainterContext;
import beldetia.marvin.paint.internal.context.GlobalPainterContext;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class BondPainterContextDerivatorTest {

	@Test
	void derivesTheBondContextOfThePaint() {
		MolPainterCommon common = new MolPainterCommon();
		MolPainterTransformations t = new MolPainterTransformations();
		BondPainterContextDerivator derivator = new BondPainterContextDerivator(
				new GlobalPainterContext(common, new PaintSettings(28), t, new ColorCollection(Color.BLACK), null));
		BondPainterContext first = derivator.derive();
		BondPainterContext second = derivator.derive();
		assertEquals(28, first.getScale());
		// Line thickness grows linearly with the scale at 0.064 per unit, so scale 28 gives 1.792.
		assertEquals(0.064 * 28, first.getLineThickness(), 1e-9);
		// The collection was given black, yet the derived foreground is white.
		assertEquals(Color.WHITE, first.getColors().getForeground());
		// the base font is written at its own size at scale 28
		assertEquals(12, first.getFontSettings(null).getFont().getSize2D(), 1e-6);
		// Both derived contexts hold the same colour object, while each derive call builds its own
		// graphical point calculator.
		assertSame(first.getColors(), second.getColors());
		assertNotSame(first.getGpCalc(), second.getGpCalc());

		// The lambda covers both construction and derive, so the test only fixes that one of them
		// throws, with a message naming backgroundColor.
		NullPointerException e = assertThrows(NullPointerException.class, () -> new BondPainterContextDerivator(
				new GlobalPainterContext(common, new PaintSettings(28), t, new ColorCollection(null), null)).derive());
		assertEquals("'backgroundColor' must be not null!", e.getMessage());
	}
}
