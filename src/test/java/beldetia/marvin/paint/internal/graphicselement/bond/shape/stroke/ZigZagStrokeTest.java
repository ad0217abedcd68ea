/*
 * Strokes a straight line with a ZigZagStroke and checks the bounds and the crossings of the
 * zigzag it makes.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape.stroke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class ZigZagStrokeTest {

	@Test
	void strokedLineZigZagsAcrossIt() {
		Shape stroked = new ZigZagStroke(1, 10, 0.5, false).createStrokedShape(new Line2D.Double(0, 0, 100, 0));
		Rectangle2D bounds = stroked.getBounds2D();
		// The ends stick out half a stroke width, 0.5, past the line's x 0 and 100.
		assertEquals(-0.5, bounds.getMinX(), 0.01);
		assertEquals(100.5, bounds.getMaxX(), 0.01);
		// the swings reach an eighth of a wave length to each side, plus half the stroke width
		assertEquals(-1.75, bounds.getMinY(), 0.01);
		// 10 / 8 + 0.5 = 1.75 to each side.
		assertEquals(1.75, bounds.getMaxY(), 0.01);
		// The zigzag crosses the centre line at x 50 but not at 52.5, a quarter wave further on,
		// where it has swung away from it.
		assertTrue(stroked.contains(50, 0));
		assertFalse(stroked.contains(52.5, 0));
	}
}
