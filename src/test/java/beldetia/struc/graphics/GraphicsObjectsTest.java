/*
 * Checks drawing objects for geometry, copying and chemistry links. It covers arc centres for
 * polylines, bracket shapes under a view transform, and clones of lines, rectangles and electron
 * containers that own their points. It also checks how electron-flow arrows resolve their ends to
 * an atom, a bond, or a pair of atoms with no bond between them.
 */
package beldetia.struc.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.jupiter.api.Test;

class GraphicsObjectsTest {

	/**
	 * Uses a tolerance of 1e-9 because the points come from trigonometry.
	 */
	private static void assertPoint(double x, double y, java.awt.geom.Point2D p) {
		assertEquals(x, p.getX(), 1e-9);
		assertEquals(y, p.getY(), 1e-9);
	}

	@Test
	void theArcAroundTheCentreRunsFromTheSecondPointToTheFirst() {
		// For the chord from the origin to (2,0), an angle of 90 puts the centre at (1,1), -90
		// mirrors it to (1,-1), and 180 on the chord to (0,2) puts it at the midpoint.
		assertPoint(1, 1, MPolyline.getArcCenter(new DPoint3(), new DPoint3(2, 0, 0), 90));
		assertPoint(1, -1, MPolyline.getArcCenter(new DPoint3(), new DPoint3(2, 0, 0), -90));
		assertPoint(0, 1, MPolyline.getArcCenter(new DPoint3(), new DPoint3(0, 2, 0), 180));
		assertPoint(-1, 1, MPolyline.getArcCenter(new DPoint3(), new DPoint3(0, 2, 0), 90));

		// as the line and arrow representations draw it
		double length = 3;
		// Arc2D places angle θ at (cx + r·cosθ, cy − r·sinθ), so the start angle toward (length,0)
		// is atan2(c.y, length − c.x). For 90 the centre is (1.5,1.5): the arc starts at 45° and
		// sweeps to 135°, which lands on the origin.
		for (double angle : new double[] {60, 90, -120, 300}) {
			DPoint3 c = MPolyline.getArcCenter(new DPoint3(), new DPoint3(length, 0, 0), angle);
			double r = Math.hypot(c.x, c.y);
			double start = Math.toDegrees(Math.atan2(c.y, length - c.x));
			Arc2D arc = new Arc2D.Double(c.x - r, c.y - r, 2 * r, 2 * r, start, angle, Arc2D.OPEN);
			assertPoint(length, 0, arc.getStartPoint());
			assertPoint(0, 0, arc.getEndPoint());
		}
	}

	@Test
	void squareBracketsStandOnTheSidesOfTheBoxInViewCoordinates() {
		// The box runs from (0,0) to (10,4), and type 1 yields two brackets. After the y-flip the
		// box spans y from -4 to 0, and the brackets are 1 unit wide on its left and right edges.
		MBracket b = new MBracket(new MPoint(new DPoint3(0, 0, 0)), new MPoint(new DPoint3(10, 4, 0)), Color.RED);
		b.setType(1);
		// y flipped, as on screen
		List<Shape> shapes = b.getShapes(new CTransform3D(new double[] {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0}));
		assertEquals(2, shapes.size());
		assertEquals(new Rectangle2D.Double(0, -4, 1, 4), shapes.get(0).getBounds2D());
		assertEquals(new Rectangle2D.Double(9, -4, 1, 4), shapes.get(1).getBounds2D());
	}

	@Test
	void clonesHaveTheirOwnPointsAndThickness() {
		MPolyline line = new MPolyline(new MPoint(new DPoint3()), new MPoint(new DPoint3(1, 0, 0)));
		MPolyline lineCopy = line.clone();
		// Changing the clone's thickness and arrow flags leaves the original at its default 1/16
		// and 0.
		lineCopy.setThickness(0.385);
		lineCopy.setArrowFlags(1, 128);
		assertEquals(1 / 16.0, line.getThickness());
		assertEquals(0, line.getArrowFlags(1));
		assertNotSame(line.getPoint(0), lineCopy.getPoint(0));

		// setPoints with the reversed array gives the clone (4,0) as point 1 while the original
		// keeps (4,3). The clone's points are rectangle points whose parent is the clone.
		MRectangle rect = new MTextBox(new DPoint3(), new DPoint3(4, 3, 0));
		MRectangle rectCopy = rect.clone();
		MPoint[] reversed = rectCopy.getPoints();
		java.util.Collections.reverse(java.util.Arrays.asList(reversed));
		rectCopy.setPoints(reversed);
		assertPoint(4, 3, rect.getPoint(1).getLocation());
		assertPoint(4, 0, rectCopy.getPoint(1).getLocation());
		assertSame(rectCopy, ((MRectanglePoint) rectCopy.getPoint(0)).getParentRect());

		// Each container's electron refers back to its own container, not to the one it was cloned
		// from.
		MElectronContainer pair = new MElectronContainer(new MolAtom(8), new DPoint3(), new DPoint3(0, 1, 0));
		MElectronContainer pairCopy = pair.clone();
		assertSame(pairCopy, ((MElectron) pairCopy.getPoint(1)).getContainerMObject(null));
		assertSame(pair, ((MElectron) pair.getPoint(1)).getContainerMObject(null));
	}

	@Test
	void electronFlowEndsAreAtomsBondsOrAnIncipientBond() {
		Molecule m = new Molecule();
		MolAtom c = new MolAtom(6);
		MolAtom o = new MolAtom(8);
		MolAtom n = new MolAtom(7);
		c.setLocation(new DPoint3(0, 0, 0));
		o.setLocation(new DPoint3(2, 0, 0));
		n.setLocation(new DPoint3(4, 0, 0));
		m.add(c);
		m.add(o);
		m.add(n);
		MolBond co = new MolBond(c, o, 2);
		m.add(co);

		// Two source atoms name the bond between them, so the source is co rather than an atom,
		// and the arrow's first point sits at the bond midpoint (1,0).
		MEFlow fromBond = new MEFlow(new MolAtom[] {c, o}, new MolAtom[] {o});
		assertSame(co, fromBond.getSourceBond());
		assertNull(fromBond.getSourceAtom());
		assertSame(o, fromBond.getSinkAtom());
		assertPoint(1, 0, fromBond.getPoints()[0].getLocation());

		// n and o share no bond, so the sink bond is null and both atoms are kept as the sink.
		MEFlow forming = new MEFlow(new MolAtom[] {n}, new MolAtom[] {n, o});
		assertNull(forming.getSinkBond());
		assertEquals(2, forming.getSinkAtoms().length);
	}
}
