package beldetia.marvin.paint.internal.graphicselement.line;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.transformations;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MPolyline;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

/**
 * A line from (0, 0) to (2, 0), 0.25 thick, runs from pixel (20, 50) to (100, 50) and is 10 pixels
 * wide. Bent into a 90 degree arc, its middle rises 16.6 pixels above the chord.
 */
class LineRepresentationFactoryTest {

	@Test
	void straightAndArcedLines() {
		CTransform3D t = transformations().getTransformMatrix();
		MPolyline line = new MPolyline(new MPoint(new DPoint3(0, 0, 0)), new MPoint(new DPoint3(2, 0, 0)));
		line.setThickness(0.25);
		Rectangle2D straight = LineRepresentationFactory.createRepresentation(line).getShape(t).getBounds2D();
		assertEquals(new Rectangle2D.Double(20, 45, 80, 10), straight);

		line.setArcAngle(90);
		Shape arc = LineRepresentationFactory.createRepresentation(line).getShape(t);
		assertTrue(arc.contains(60, 33.4));
		assertTrue(arc.contains(21, 50));
		assertFalse(arc.contains(60, 50));
		assertTrue(LineRepresentationFactory.createRepresentation(new MPolyline(new MPoint(new DPoint3()))).getShape(t)
				.getBounds2D().isEmpty());
	}
}
