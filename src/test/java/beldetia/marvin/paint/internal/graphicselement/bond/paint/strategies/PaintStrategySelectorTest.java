/*
 * Checks that the paint strategy is picked by the kind of Graphics2D, and that the strategy for
 * graphics without gradients fills a gradient as two flat halves and leaves the caller's clip as
 * it was.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.paint.strategies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;
import org.junit.jupiter.api.Test;

class PaintStrategySelectorTest {

	@Test
	void choosesByGraphicsKind() throws Exception {
		Graphics2D image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB).createGraphics();
		// A raster image's graphics gets the gradient strategy; Batik's SVG graphics gets the one
		// without gradients.
		assertTrue(PaintStrategySelector.getStrategyFor(image) instanceof GradientSupportedPaintStrategy);
		SVGGraphics2D svg = new SVGGraphics2D(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
		assertTrue(PaintStrategySelector.getStrategyFor(svg) instanceof GradientUnsupportedPaintStrategy);
	}

	@Test
	void unsupportedStrategyFillsGradientWithTwoColours() {
		BufferedImage img = new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// The gradient runs along y 5 from x 0 to x 40, the full width of the image.
		Point2D[] ends = {new Point2D.Double(0, 5), new Point2D.Double(40, 5)};
		new GradientUnsupportedPaintStrategy().execute(g, new Rectangle2D.Double(0, 0, 40, 10), ends,
				new GradientPaint(ends[0], Color.RED, ends[1], Color.BLUE));
		// The fill splits at the midpoint x 20: x 5 and 18 take the start colour, x 22 and 35 the
		// end colour, with no blend between them.
		assertEquals(Color.RED.getRGB(), img.getRGB(5, 5));
		assertEquals(Color.RED.getRGB(), img.getRGB(18, 5));
		assertEquals(Color.BLUE.getRGB(), img.getRGB(22, 5));
		assertEquals(Color.BLUE.getRGB(), img.getRGB(35, 5));
		// the caller's graphics keeps its own clip
		assertEquals(null, g.getClip());
	}
}
