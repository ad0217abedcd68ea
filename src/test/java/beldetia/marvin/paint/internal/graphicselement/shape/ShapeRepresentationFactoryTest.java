package beldetia.marvin.paint.internal.graphicselement.shape;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.transformations;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MEllipse;
import beldetia.struc.graphics.MPolyline;
import beldetia.struc.graphics.MRectangle;
import beldetia.struc.graphics.MRoundedRectangle;

import org.junit.jupiter.api.Test;

/**
 * Shapes from (0, 0) to (2, -1) cover pixels (20, 50) to (100, 90); the border is 2.5 pixels wide.
 */
class ShapeRepresentationFactoryTest {

	/** Left edge, top left corner, inside near the corner, centre, just outside the left edge. */
	private static final double[][] PLACES = {{20, 70}, {20.5, 50.5}, {24, 54}, {60, 70}, {18, 70}};

	@Test
	void outlineAndFillOfEachShape() {
		CTransform3D t = transformations().getTransformMatrix();
		DPoint3 a = new DPoint3(0, 0, 0);
		DPoint3 b = new DPoint3(2, -1, 0);
		// per place: O in the outline, F in the fill, - in neither
		assertShape("OOFF-", new MRectangle(a, b), t);
		assertShape("O-OF-", new MRoundedRectangle(a, b, 0.5, 0.5), t);
		assertShape("O--F-", new MEllipse(a, b), t);
		assertNull(ShapeRepresentationFactory.getRepresentationFor(new MPolyline(new MPoint(a), new MPoint(b))));
	}

	private static void assertShape(String expected, MObject o, CTransform3D t) {
		ShapeRepresentation shape = ShapeRepresentationFactory.getRepresentationFor(o);
		StringBuilder found = new StringBuilder();
		for (double[] p : PLACES) {
			found.append(shape.getOutline(t).contains(p[0], p[1]) ? 'O' : shape.getFill(t).contains(p[0], p[1]) ? 'F' : '-');
		}
		assertEquals(expected, found.toString(), o.getClass().getSimpleName());
	}
}
