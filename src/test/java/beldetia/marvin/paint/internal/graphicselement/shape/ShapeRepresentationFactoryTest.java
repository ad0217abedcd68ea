package beldetia.marvin.paint.internal.graphicselement.shape;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.transformations;
import static org.junit.jupiter.api.Assertions.*;

import beldetia.struc.*;
import beldetia.struc.graphics.*;

import org.junit.jupiter.api.Test;

class ShapeRepresentationFactoryTest {

	/**
	 * The shapes cover pixels (20, 50) to (100, 90). O marks the outline, F the fill at: the left
	 * edge, the top left corner, inside near it, the centre, just outside the left edge.
	 */
	@Test
	void outlineAndFillOfEachShape() {
		DPoint3 a = new DPoint3(0, 0, 0);
		DPoint3 b = new DPoint3(2, -1, 0);
		// the last ellipse is made from its lower left corner
		MObject[] shapes = {new MRectangle(a, b), new MRoundedRectangle(a, b, 0.5, 0.5), new MEllipse(a, b),
				new MEllipse(new DPoint3(0, -1, 0), new DPoint3(2, 0, 0))};
		String[] expected = {"OOFF-", "O-OF-", "O--F-", "O--F-"};
		double[][] places = {{20, 70}, {20.5, 50.5}, {24, 54}, {60, 70}, {18, 70}};
		CTransform3D t = transformations().getTransformMatrix();
		for (int i = 0; i < shapes.length; i++) {
			ShapeRepresentation shape = ShapeRepresentationFactory.getRepresentationFor(shapes[i]);
			StringBuilder found = new StringBuilder();
			for (double[] p : places) {
				found.append(shape.getOutline(t).contains(p[0], p[1]) ? 'O' : shape.getFill(t).contains(p[0], p[1]) ? 'F' : '-');
			}
			assertEquals(expected[i], found.toString());
		}
		assertNull(ShapeRepresentationFactory.getRepresentationFor(new MPolyline(new MPoint(a), new MPoint(b))));
	}
}
