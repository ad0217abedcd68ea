/*
 * Maps each arrow kind in the Type enum to a representation and back again through its model
 * object, and draws arrows to check which pixels their heads and shafts ink. Model polylines stand
 * for arrow kinds through their arrow flags, and reaction arrows through their reaction type.
 * Pixel positions rest on the BondFixture transform, so a change there moves every expected pixel.
 */
package beldetia.marvin.paint.internal.graphicselement.arrow;

import static beldetia.marvin.paint.internal.graphicselement.arrow.ArrowRepresentationFactory.createFor;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import beldetia.marvin.sketch.swing.actions.graphics.InsertArrowAction.Type;
import beldetia.struc.*;
import beldetia.struc.graphics.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Arrows from (0, 0) to (2, 0) run from pixel (20, 50) to (100, 50); heads are 24 pixels long.
 */
class ArrowRepresentationFactoryTest {

	/**
	 * A model point on the x axis; y and z are 0.
	 */
	private static MPoint p(double x) {
		return new MPoint(new DPoint3(x, 0, 0));
	}

	/**
	 * A polyline from x 0 to x 2 with arrow flags at both ends; only the end point gets a head 0.6
	 * long and 0.4 wide.
	 */
	private static MPolyline line(int startFlags, int endFlags) {
		MPolyline line = new MPolyline(p(0), p(2));
		line.setArrowFlags(0, startFlags);
		line.setArrowFlags(1, endFlags);
		line.setArrowLength(1, 0.6);
		line.setArrowWidth(1, 0.4);
		return line;
	}

	@Test
	void everyKindMapsToItsRepresentationAndBackFromItsModelObject() {
		Type[] types = Type.values();
		// Entry i stands for Type.values()[i], so this array follows the declaration order of Type
		// and needs at least as many entries as Type has constants.
		MObject[] lines = {line(0, 0), line(0, 8), line(0, 16), line(1, 0), line(0, 128), line(0, 32), line(0, 64)};
		// Reaction types for the first four kinds; those four alone are expected to be available
		// for reactions.
		int[] reactionTypes = {7, 2, 3, 1};
		for (int i = 0; i < types.length; i++) {
			Class<?> kind = createFor(types[i]).getClass();
			ArrowRepresentation arrow = createFor(lines[i]);
			assertSame(kind, arrow.getClass(), types[i].name());
			if (i < 4) {
				assertSame(kind, createFor(new MRArrow(p(0), p(2), reactionTypes[i])).getClass());
			}
			// Rebuilding from the arrow's own model object must give the same kind, so the flags
			// it writes back are read the same way.
			assertSame(kind, createFor(arrow.getMObject()).getClass(), types[i].name());
			assertEquals(i < 4, arrow.isAvailableForReaction());
		}
		ArrowRepresentation assigner = createFor(new MAssigner(p(0), p(2)));
		assertSame(MergeAssignArrowRepresentation.class, assigner.getClass());
		assertSame(MAssigner.class, assigner.getMObject().getClass());
		MolAtom[] a = {new MolAtom(6)};
		assertSame(ElectronFlowArrowRepresentation.class, createFor(new MEFlow(a, a)).getClass());
		// Unlike line(0, 0), this polyline has no arrow length or width set at its end, and it
		// maps to null.
		assertNull(createFor(new MPolyline(p(0), p(2))));
	}

	@Test
	void aCurvedArrowKeepsItsArcAngleAndHalfHead() {
		// Flag 128 at the end makes the curved kind, whose arc angle of 45 and flag survive the
		// round trip.
		MPolyline curved = line(0, 128);
		curved.setArcAngle(45);
		MPolyline back = (MPolyline) createFor(curved).getMObject();
		assertEquals(45, back.getArcAngle());
		assertEquals(128, back.getArrowFlags(1));
		MPolyline half = line(0, 2);
		half.setArcAngle(-60);
		// Built directly, the curved representation keeps flag 2 and a negative arc angle, which
		// createFor is not asked about here.
		back = (MPolyline) new CurvedArrowRepresentation(half, transformations()).getMObject();
		assertEquals(-60, back.getArcAngle());
		assertEquals(2, back.getArrowFlags(1));
	}

	@Test
	void arrowsDrawTheirHeadsAndShafts() {
		// shaft, end head, start head, upper shaft, lower shaft, below the axis near the start
		int[] pixels = {60, 50, 80, 44, 40, 44, 50, 46, 50, 54, 40, 60};
		// One digit per pixel above: the first kind inks shaft and end head, the second trades the
		// centre line for an upper and a lower shaft, the third adds ink below the axis near the
		// start, and the fourth has a head at each end.
		String[] expected = {"110000", "010110", "010111", "111000"};
		for (int i = 0; i < 4; i++) {
			ArrowRepresentation arrow = createFor(Type.values()[i]);
			arrow.setStartPoint(new DPoint3(0, 0, 0));
			arrow.setEndPoint(new DPoint3(2, 0, 0));
			BufferedImage img = image();
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			// The shape is filled, not stroked, so all its width comes from the shape itself.
			g.fill(arrow.getShape(transformations().getTransformMatrix()));
			assertEquals(expected[i], inks(img, pixels), arrow.getClass().getSimpleName());
		}
	}
}
