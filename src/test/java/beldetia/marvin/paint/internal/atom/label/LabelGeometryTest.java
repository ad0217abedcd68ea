/*
 * Checks the geometry behind label placement: angle lists, where rays from a box's centre leave
 * the box or its inscribed ellipse, how label areas are padded and moved, the static
 * LabelRegister, and which ligand directions block a label. Atoms come from BondFixture.
 */
package beldetia.marvin.paint.internal.atom.label;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import beldetia.struc.*;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.jupiter.api.Test;

class LabelGeometryTest {

	@Test
	void anglesRaysAndLabelAreas() {
		List<Angles> angles = Angles.counterClockwiseValuesBeginWith(Angles.ANGLE_90);
		assertEquals(List.of(25, Angles.ANGLE_90, Angles.ANGLE_75), List.of(angles.size(), angles.get(0), angles.get(24)));
		// on the screen (0, -1) is up, a quarter turn counter-clockwise from (1, 0)
		assertEquals(1.5 * Math.PI, Angles.angleBetweenTwoPointsWithFixedPoint(1, 0, 0, -1, 0, 0), 1e-12);

		IntersectionService service = new IntersectionService();
		Rectangle2D box = new Rectangle2D.Double(0, 0, 10, 20);
		// y runs downward: from the centre (5, 10), π/2 meets the top edge at (5, 0) and 1.25π
		// runs left and down to (0, 15).
		assertEquals(0, service.getIntersectionOfAreaAtAngleWithBoundingBox(box, Math.PI * 0.5).distance(5, 0), 1e-6);
		assertEquals(0, service.getIntersectionOfAreaAtAngleWithBoundingBox(box, Math.PI * 1.25).distance(0, 15), 1e-6);
		// at 45 degrees the ray meets the ellipse where (t / 5)^2 + (t / 10)^2 = 1
		double t = Math.sqrt(20);
		// t²/25 + t²/100 = 1 gives t² = 20, t ≈ 4.47, so the point is near (9.47, 5.53).
		assertEquals(0, service.getIntersectionOfAreaAtAngleWithBoundingEllipse(box, Math.PI / 4).distance(5 + t, 10 - t), 0.01);

		AtomLabelArea labelArea = new AtomLabelArea();
		// The 0.1 square is padded by 0.15: minimum x 0 becomes -0.15, maximum y 0.1 becomes 0.25.
		Rectangle2D square = labelArea.getAtomLabelArea(new Area(new Rectangle2D.Double(0, 0, 0.1, 0.1))).getBounds2D();
		assertEquals(-0.15, square.getMinX(), 1e-9);
		assertEquals(0.25, square.getMaxY(), 1e-9);
		// centred on the atom at (30, 15), the label moves to the right edge
		Area wide = new Area(new Rectangle2D.Double(10, 10, 30, 10));
		Rectangle2D label = new Rectangle2D.Double(0, 0, 12, 10);
		assertEquals(new Rectangle2D.Double(28, 10, 12, 10), labelArea.getSanitizedAtomArea(wide, new DPoint3(30, 15, 0), label).getBounds2D());
		// The rectangle passed in is itself moved, not only the returned area.
		assertEquals(new Rectangle2D.Double(28, 10, 12, 10), label);
		assertEquals(LabelDirection.BOTTOM, labelArea.getLabelOrientation(new Rectangle(0, 0, 10, 30), new Rectangle(0, 18, 10, 10)));
	}

	@Test
	void registeredLabelsConflictAndAreKeptInModelCoordinates() {
		// The register is static, so it is cleared at start and end to keep these shapes from
		// other tests.
		LabelRegister.unregisterAllShapes();
		Molecule m = new Molecule();
		LabelingSubject c = new LabelingSubject(atom(m, 6, 0, 0));
		LabelingSubject o = new LabelingSubject(atom(m, 8, 1, 0));
		// The returned rectangle is the integer bounds around 10.5 to 15.5.
		assertEquals(new Rectangle(10, 10, 6, 6), LabelRegister.registerRectangle(c, new Rectangle2D.Double(10.5, 10.5, 5, 5), transformations()));
		LabelRegister.registerRectangle(o, new Rectangle2D.Double(40, 40, 4, 4), null);
		// pixel (10.5, 10.5) at scale 40 with the origin at (20, 50)
		assertEquals(List.of(new Rectangle2D.Double(-0.2375, 0.9875, 0.125, 0.125)),
				List.copyOf(LabelRegister.getTransformed(new LabelingSubject(m.getAtom(0)))));
		// o was registered without transformations, so it has no model-coordinate copy.
		assertNull(LabelRegister.getTransformed(o));
		assertTrue(LabelRegister.hasConflictWithAnyRegisteredRectangles(new Rectangle(12, 12, 2, 2)));
		assertFalse(LabelRegister.hasConflictWithAnyRegisteredRectangles(new Rectangle(16, 10, 3, 3)));
		LabelRegister.unregisterAllShapes();
		assertNull(LabelRegister.get(c));
	}

	// a double bond and a wedge wide at the carbon keep 20 degrees more room than a single bond
	@Test
	void ligandsConflictWithinTheirThreshold() {
		Molecule m = new Molecule();
		MolAtom c = atom(m, 6, 0, 0);
		bond(m, c, atom(m, 8, 1, 0), 2, 0);
		bond(m, c, atom(m, 7, 0, 1), 1, 0);
		bond(m, atom(m, 9, -1, 0), c, 1, 0x10);
		// getAngle is pinned at 0 so only the tested angle matters; the threshold is 10 degrees.
		AngleProvider provider = new AngleProvider(new LabelingSubject(c), Math.toRadians(10)) {
			@Override
			public double getAngle() {
				return 0;
			}
		};
		// Ligands lie at 0 (O), 90 (N) and 180 (F): -25 is 25 from O, 95 is 5 from N, 205 is 25
		// from F, inside 30, 10 and 30; 35, 105 and 270 fall outside.
		int[] degrees = {-25, 95, 205, 35, 105, 270};
		for (int i = 0; i < degrees.length; i++) {
			assertEquals(i < 3, provider.hasConflictingLigand(Math.toRadians(degrees[i])), degrees[i] + " degrees");
		}
	}
}
