package beldetia.marvin.paint.internal.graphicselement.line;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.transformations;
import static org.junit.jupiter.api.Assertions.*;

import beldetia.struc.*;
import beldetia.struc.graphics.MPolyline;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class LineRepresentationFactoryTest {

	/**
	 * From (0, 0) to (2, 0) and 0.25 thick, the line covers pixels 20 to 100 along y 50, 10 wide;
	 * bent into a 90 degree arc, its middle rises 16.6 pixels.
	 */
	@Test
	void straightAndArcedLines() {
		CTransform3D t = transformations().getTransformMatrix();
		MPolyline line = new MPolyline(new MPoint(new DPoint3(0, 0, 0)), new MPoint(new DPoint3(2, 0, 0)));
		line.setThickness(0.25);
		assertEquals(new Rectangle2D.Double(20, 45, 80, 10), LineRepresentationFactory.createRepresentation(line).getShape(t).getBounds2D());
		line.setArcAngle(90);
		Shape arc = LineRepresentationFactory.createRepresentation(line).getShape(t);
		assertTrue(arc.contains(60, 33.4) && arc.contains(21, 50));
		assertFalse(arc.contains(60, 50));
	}
}
