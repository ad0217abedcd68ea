package beldetia.marvin.paint.internal.graphicselement.arrow;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.image;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.ink;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.transformations;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.swing.actions.graphics.InsertArrowAction.Type;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;
import beldetia.struc.graphics.MAssigner;
import beldetia.struc.graphics.MEFlow;
import beldetia.struc.graphics.MPolyline;
import beldetia.struc.graphics.MRArrow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Arrows from (0, 0) to (2, 0) run from pixel (20, 50) to (100, 50); the head is 24 pixels long
 * and reaches 9.25 pixels off the axis.
 */
class ArrowRepresentationFactoryTest {

	private static final MolPainterTransformations T = transformations();

	private static MPoint p(double x) {
		return new MPoint(new DPoint3(x, 0, 0));
	}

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
		Type[] types = {Type.Regular, Type.Resonance, Type.GrRetrosynthetic, Type.GrEquilibrium, Type.Curved, Type.Dashed,
				Type.Crossed};
		ArrowRepresentation[] fromModel = {ArrowRepresentationFactory.createFor(line(0, 0)),
				ArrowRepresentationFactory.createFor(new MRArrow(p(0), p(2), 1)),
				ArrowRepresentationFactory.createFor(new MRArrow(p(0), p(2), 2)),
				ArrowRepresentationFactory.createFor(new MRArrow(p(0), p(2), 3)),
				ArrowRepresentationFactory.createFor(line(0, 128)),
				ArrowRepresentationFactory.createFor(line(0, 32)),
				ArrowRepresentationFactory.createFor(line(0, 64))};
		assertSame(SingleArrowRepresentation.class, ArrowRepresentationFactory.createFor(new MRArrow(p(0), p(2), 7)).getClass());
		assertSame(ResonanceArrowRepresentation.class, ArrowRepresentationFactory.createFor(line(1, 0)).getClass());
		assertSame(RetrosyntheticArrowRepresentation.class, ArrowRepresentationFactory.createFor(line(0, 8)).getClass());
		assertSame(EquilibriumArrowRepresentation.class, ArrowRepresentationFactory.createFor(line(0, 16)).getClass());
		for (int i = 0; i < types.length; i++) {
			ArrowRepresentation arrow = fromModel[i];
			assertSame(ArrowRepresentationFactory.createFor(types[i]).getClass(), arrow.getClass(), types[i].name());
			assertSame(arrow.getClass(), ArrowRepresentationFactory.createFor(arrow.getMObject()).getClass(), types[i].name());
			// the four kinds a reaction arrow can carry come first
			assertEquals(i < 4, arrow.isAvailableForReaction(), types[i].name());
		}
		ArrowRepresentation assigner = ArrowRepresentationFactory.createFor(new MAssigner(p(0), p(2)));
		assertSame(MergeAssignArrowRepresentation.class, assigner.getClass());
		assertSame(MAssigner.class, assigner.getMObject().getClass());
		assertSame(MergeAssignArrowRepresentation.class, ArrowRepresentationFactory.createMergeAssigner().getClass());
		MolAtom a = new MolAtom(6);
		assertSame(ElectronFlowArrowRepresentation.class,
				ArrowRepresentationFactory.createFor(new MEFlow(new MolAtom[] {a}, new MolAtom[] {a})).getClass());
		assertNull(ArrowRepresentationFactory.createFor(new MPolyline(p(0), p(2))));
		assertNull(ArrowRepresentationFactory.createFor(line(0, 4)));
		assertNull(ArrowRepresentationFactory.createFor(p(0)));
	}

	@Test
	void arrowsDrawTheirHeadsAndShafts() {
		CTransform3D t = T.getTransformMatrix();
		// x, y of test pixels: shaft, end head, start head, upper shaft, lower shaft, axis between
		int[][] pixels = {{60, 50}, {80, 44}, {40, 44}, {50, 46}, {50, 54}, {40, 60}};
		Object[][] cases = {
				{new SingleArrowRepresentation(line(0, 0), T), "110000"},
				{new ResonanceArrowRepresentation(line(1, 0), T), "111000"},
				{new RetrosyntheticArrowRepresentation(line(0, 8), T), "010110"},
				{new EquilibriumArrowRepresentation(line(0, 16), T), "010111"}};
		for (Object[] c : cases) {
			BufferedImage img = image();
			Graphics2D g = img.createGraphics();
			g.setColor(Color.BLACK);
			ArrowRepresentation arrow = (ArrowRepresentation) c[0];
			arrow.setStartPoint(new DPoint3(0, 0, 0));
			arrow.setEndPoint(new DPoint3(2, 0, 0));
			g.fill(arrow.getShape(t));
			StringBuilder found = new StringBuilder();
			for (int[] px : pixels) {
				found.append(ink(img, px[0], px[1]) ? '1' : '0');
			}
			assertEquals(c[1], found.toString(), arrow.getClass().getSimpleName());
		}
	}
}
