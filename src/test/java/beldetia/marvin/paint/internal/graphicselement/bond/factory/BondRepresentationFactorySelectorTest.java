/*
 * Paints bonds of each kind through the representation the selector builds, and checks their
 * pixels on an image: line counts and sides, boldness, dashes and dots, wedges and waves. A
 * neighbour atom can be added to steer where the extra line of a double bond goes. Other cases
 * check that two bold bonds close their shared corner, that a 3D molecule paints with a fog
 * calculator, and that SVG output holds flat colours and no gradient.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.factory;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.atom;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.changes;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.configurer;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.image;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.ink;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.inkIn;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.inks;
import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.SCALE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MolImporter;
import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.colors.DefaultFogCalculator;
import beldetia.marvin.paint.internal.colors.FogCalculationContext;
import beldetia.marvin.paint.internal.graphicselement.bond.BondFixture;
import beldetia.marvin.paint.internal.graphicselement.bond.TechnicalBondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.BondRepresentation;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;
import org.junit.jupiter.api.Test;

/**
 * Paints each kind of bond from (20, 50) to (100, 50); its lines are 2.56 pixels wide and the
 * lines of multiple bonds 11.2 pixels apart.
 */
class BondRepresentationFactorySelectorTest {

	/**
	 * Set by each paint call, so a test can read back the bounds of the last representation built.
	 */
	private BondRepresentation representation;

	/**
	 * @param neighbourY the model y of a third atom bonded to atom 1, 0 for none
	 */
	private BufferedImage paint(int type, int flags, double neighbourY) {
		Molecule m = new Molecule();
		MolAtom a1 = atom(m, 6, 0, 0);
		MolBond b = BondFixture.bond(m, a1, atom(m, 6, 2, 0), type, flags);
		// A neighbour on the axis cannot be asked for, since 0 means none.
		if (neighbourY != 0) {
			// The neighbour sits one unit left of atom 1 at the given model y.
			BondFixture.bond(m, a1, atom(m, 6, -1, neighbourY), 1, 0);
		}
		BufferedImage img = image();
		// Each paint builds a new MolPainterCommon and configurer.
		representation = BondRepresentationFactorySelector.createBondShape(b, configurer(new MolPainterCommon()));
		representation.paint(img.createGraphics());
		return img;
	}

	@Test
	void singleDoubleAndTripleLines() {
		BufferedImage single = paint(1, 0, 0);
		// A 2.56 pixel line centred on y 50 spans about 48.7 to 51.3, so y 47 is paper.
		assertTrue(ink(single, 60, 50) && !ink(single, 60, 47));
		// a bold bond is 8 pixels wide
		BufferedImage bold = paint(1, 0x10000, 0);
		// Eight pixels wide, the bold bond covers y 46 to 53 and leaves y 45.
		assertTrue(ink(bold, 60, 46) && ink(bold, 60, 53) && !ink(bold, 60, 45));
		// the second line goes to the side of the neighbour, which is up (left) or down (right)
		BufferedImage left = paint(2, 0, 1.7);
		// A neighbour at model y 1.7 lies above the axis on screen, and the second line lands 11.2
		// pixels up, near y 39.
		assertTrue(ink(left, 60, 39) && ink(left, 60, 50) && !ink(left, 60, 61));
		BufferedImage right = paint(2, 0, -1.7);
		assertTrue(ink(right, 60, 61) && ink(right, 60, 50) && !ink(right, 60, 39));
		// the side line is shortened at both ends, the bond line is not
		assertFalse(ink(left, 23, 39) || ink(left, 97, 39));
		// With no neighbour the two lines are split around the axis, 5.6 pixels to each side, near
		// y 44.4 and 55.6, leaving y 50 empty.
		BufferedImage centred = paint(2, 0, 0);
		assertTrue(ink(centred, 60, 44) && ink(centred, 60, 55) && !ink(centred, 60, 50));
		BufferedImage triple = paint(3, 0, 0);
		assertTrue(ink(triple, 60, 39) && ink(triple, 60, 50) && ink(triple, 60, 61) && !ink(triple, 60, 45));
	}

	@Test
	void aromaticAnyAndCoordinate() {
		BufferedImage aromatic = paint(MolBond.AROMATIC, 0, 1.7);
		// The aromatic bond line at y 50 is solid, no changes, while its side line at y 39 is
		// dashed, at least two dashes.
		assertEquals(0, changes(aromatic, 50, 30, 90));
		assertTrue(changes(aromatic, 39, 30, 90) >= 4);
		// an any bond between two carbons is dotted
		assertTrue(changes(paint(8, 0, 0), 50, 30, 90) >= 8);
		// the coordinate arrow's head widens toward atom 2
		BufferedImage coordinate = paint(9, 0, 0);
		// Near atom 2, at x 88, the head spans y 47 to 52, while at x 40 the thin shaft does not
		// reach y 47.
		assertTrue(ink(coordinate, 88, 47) && ink(coordinate, 88, 52) && !ink(coordinate, 40, 47));
	}

	@Test
	void wedgeHashedAndWavy() {
		BufferedImage wedge = paint(1, 0x10, 0);
		// The wedge is narrow at atom 1 and wide at atom 2: at x 95 it spans y 45 to 54, at x 25
		// it stays inside y 45.
		assertTrue(ink(wedge, 95, 45) && ink(wedge, 95, 54) && !ink(wedge, 25, 45));
		BufferedImage hashed = paint(1, 0x20, 0);
		// At least 10 changes means at least 5 hashes, and the wide end reaches y 45 near atom 2.
		assertTrue(changes(hashed, 50, 30, 95) >= 10 && inkIn(hashed, 96, 98, 45, 45));
		paint(1, 0x30, 0);
		// The wavy bond's bounds are taller than 5 pixels, wider than the plain 2.56 pixel line.
		assertTrue(representation.getBounds().getHeight() > 5);
	}

	@Test
	void adjoiningBoldBondsMeetInAClosedCorner() {
		Molecule m = new Molecule();
		// The shared atom sits at (1, 0); the other atoms are one unit from it, at (2, 0) and at
		// (0.5, √0.75), 120 degrees apart.
		MolAtom shared = atom(m, 6, 1, 0);
		MolBond[] bonds = {BondFixture.bond(m, shared, atom(m, 6, 2, 0), 1, 0x10000),
				BondFixture.bond(m, atom(m, 6, 0.5, Math.sqrt(0.75)), shared, 1, 0x10000)};
		BufferedImage img = image();
		for (MolBond b : bonds) {
			BondRepresentationFactorySelector.createBondShape(b, configurer(new MolPainterCommon())).paint(img.createGraphics());
		}
		// the shared atom is at (60, 50); the outer corner of the 120 degree angle points down left
		assertEquals("111", inks(img, 60, 50, 58, 52, 58, 53));
	}

	@Test
	void a3DMoleculeDrawsWithTheExamplesFog() throws Exception {
		// A three atom molfile with z 0, 0.5 and -0.5, so the fog calculator has depth to work
		// with.
		Molecule ethanol = MolImporter.importMol("\n\n\n  3  2  0  0  0  0  0  0  0  0999 V2000\n"
				+ "    0.0000    0.0000    0.0000 C   0  0\n    1.0000    0.0000    0.5000 C   0  0\n"
				+ "    1.5000    0.8000   -0.5000 O   0  0\n  1  2  1  0\n  2  3  1  0\nM  END\n", "mol");
		MolPainterCommon common = new MolPainterCommon();
		MolPainterTransformations view = BondFixture.transformations();
		// Unlike the fixture configurer, this one has a DefaultFogCalculator over the molecule and
		// view matrix, with a white background.
		TechnicalBondConfigurer configurer = new TechnicalBondConfigurer(SCALE, common, new GraphicalPointCalculator(common, view),
				common.getFontSettingsFor(SCALE, null), new ColorCollection(Color.WHITE),
				new DefaultFogCalculator(Color.WHITE, common.getFogFactor(), new FogCalculationContext(ethanol, view.getTransformMatrix())));
		BufferedImage img = image();
		for (MolBond b : ethanol.getBondArray()) {
			BondRepresentationFactorySelector.createBondShape(b, configurer).paint(img.createGraphics());
		}
		// The first C–C bond crosses pixel (40, 50), model x 0.5, and is still inked under fog.
		assertTrue(ink(img, 40, 50));
	}

	@Test
	void svgGetsTwoFlatColoursInsteadOfAGradient() throws Exception {
		Molecule m = new Molecule();
		MolBond co = BondFixture.bond(m, atom(m, 6, 0, 0), atom(m, 8, 2, 0), 1, 0);
		MolPainterCommon common = new MolPainterCommon();
		common.setDispopts(64);
		// Batik's SVG graphics writes drawing calls into a DOM document, which stream prints as
		// SVG text.
		SVGGraphics2D svg = new SVGGraphics2D(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
		BondRepresentationFactorySelector.createBondShape(co, configurer(common)).paint(svg);
		StringWriter out = new StringWriter();
		svg.stream(out);
		// The single C–O bond is written as two flat fills, rgb(230,0,0) and black, with no
		// gradient element.
		assertTrue(out.toString().contains("fill=\"rgb(230,0,0)\"") && out.toString().contains("fill=\"black\""));
		assertFalse(out.toString().contains("Gradient"));
	}
}
