/*
 * Colours a 3D carbon-oxygen bond, the oxygen's label and a three-membered ring through
 * BondColorProvider, LabelColorProvider and RingColorProvider, and compares the colours. One
 * DefaultFogCalculator on white with factor 50 is shared by all, as are common and the
 * transformations, so settings changed on common reach providers made afterwards.
 */
package beldetia.marvin.paint.internal.colors;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.atom;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.bond;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.transformations;
import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

/**
 * A carbon in front (z 1) bonded to an oxygen behind (z -1): fog factor 50 blends the colour at
 * the back 22.5 % toward white.
 */
class ColorProvidersTest {

	private static final Color FOGGED_RED = new Color(235, 57, 57);

	@Test
	void coloursAndFogOf3DMolecule() {
		Molecule m = new Molecule();
		MDocument doc = new MDocument(m);
		m.setDim(3);
		MolAtom c = atom(m, 6, 0, 0);
		c.setZ(1);
		MolAtom o = atom(m, 8, 2, 0);
		o.setZ(-1);
		MolBond co = bond(m, c, o, 1, 0);
		MolPainterCommon common = new MolPainterCommon();
		common.setDispopts(64);
		common.setFogFactor(50);
		MolPainterTransformations t = transformations();
		ColorCollection colors = new ColorCollection(Color.WHITE);
		GraphicalPointCalculator gpCalc = new GraphicalPointCalculator(common, t);
		FogCalculator fog = new DefaultFogCalculator(Color.WHITE, 50, new FogCalculationContext(m, t.getTransformMatrix()));

		Point2D[] ends = {new Point2D.Double(20, 50), new Point2D.Double(100, 50)};
		Color[] stops = ((LinearGradientPaint) new BondColorProvider(co, null, ends, common, colors, gpCalc, fog)
				.getColoredPaint()).getColors();
		// The first gradient stop is plain black at the front carbon, the fourth the fogged oxygen
		// red.
		assertEquals(Color.BLACK, stops[0]);
		assertEquals(FOGGED_RED, stops[3]);

		DPoint3 screen = o.getLocation();
		// The label provider takes the screen point gpCalc computes from the oxygen's location.
		gpCalc.calcGP(screen);
		assertEquals(FOGGED_RED, new LabelColorProvider(o, screen, common, colors, fog).getColoredPaint());
		o.setSelected(true);
		// Selected, the label is black fogged by the same 22.5 %: 0.225 × 255 ≈ 57 in each
		// channel.
		assertEquals(new Color(57, 57, 57), new LabelColorProvider(o, screen, common, colors, fog).getColoredPaint());

		// a ring of one bond set takes its set colour, fogged at the ring's depth, z 0
		MolAtom r1 = atom(m, 6, 0, 3);
		MolAtom r2 = atom(m, 6, 2, 3);
		MolAtom r3 = atom(m, 6, 1, 4.7);
		MolBond[] ring = {bond(m, r1, r2, 1, 0), bond(m, r2, r3, 1, 0), bond(m, r3, r1, 1, 0)};
		common.setSetColoringEnabled(true);
		for (MolBond b : ring) {
			b.setSetSeq(1);
		}
		// Pass one expects the set-1 colour, pass two black; each pass builds a new provider and
		// runs calculateColor on every bond before reading getColoredPaint.
		for (Color expected : new Color[]{doc.getBondSetColor(1), Color.BLACK}) {
			RingColorProvider provider = new RingColorProvider(doc, common, colors, t.getTransformMatrix(), fog);
			for (MolBond b : ring) {
				provider.calculateColor(b);
			}
			assertEquals(fog.applyFogCalculationFor(expected, 0), provider.getColoredPaint());
			// with a bond of another set the ring falls back to the default colour
			ring[2].setSetSeq(2);
		}
	}
}
