/*
 * Shared helpers for the painting tests: they build atoms and bonds in a molecule, a fixed view
 * transform, a bond configurer, a white test image, and ways to read ink from its pixels. Each
 * test paints into an image from image(), then checks pixels with ink, inkIn, inks or changes.
 */
package beldetia.marvin.paint.internal.graphicselement.bond;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.MoleculeGraph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Helpers for the bond painting tests. At scale 40 the model point
 * (0, 0) lands on pixel (20, 50) and (2, 0) on (100, 50).
 */
public final class BondFixture {

	/**
	 * Pixels per model unit; every expected pixel in the painting tests rests on it.
	 */
	public static final double SCALE = 40;

	public static MolAtom atom(MoleculeGraph m, int atno, double x, double y) {
		MolAtom a = new MolAtom(atno);
		a.setLocation(new DPoint3(x, y, 0));
		m.add(a);
		return a;
	}

	public static MolBond bond(MoleculeGraph m, MolAtom a1, MolAtom a2, int type, int flags) {
		MolBond b = new MolBond(a1, a2, type);
		b.setFlags(flags);
		m.add(b);
		return b;
	}

	public static MolPainterTransformations transformations() {
		// Identity rotation, 40 pixels per unit, origin at pixel (20, 50): model x 2 lands on 20 +
		// 2 * 40 = 100, and model y -1 on pixel y 90, as screen y grows downward.
		return new MolPainterTransformations(new CTransform3D(), SCALE, 20, 50);
	}

	public static TechnicalBondConfigurer configurer(MolPainterCommon common) {
		// A configurer at the fixture scale with a white background and no fog calculator.
		return new TechnicalBondConfigurer(SCALE, common, new GraphicalPointCalculator(common, transformations()),
				common.getFontSettingsFor(SCALE, null), new ColorCollection(Color.WHITE), null);
	}

	public static BufferedImage image() {
		// A new TYPE_INT_RGB image starts black, so it is cleared to white here, and ink then
		// means any pixel that is not white.
		BufferedImage img = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setBackground(Color.WHITE);
		g.clearRect(0, 0, 120, 100);
		return img;
	}

	public static boolean ink(BufferedImage img, int x, int y) {
		// Alpha bits are masked off; any pixel short of pure white, however light, counts as ink.
		return (img.getRGB(x, y) & 0xffffff) != 0xffffff;
	}

	/**
	 * Both ranges are inclusive, and the scan stops at the first inked pixel.
	 */
	public static boolean inkIn(BufferedImage img, int x0, int x1, int y0, int y1) {
		for (int x = x0; x <= x1; x++) {
			for (int y = y0; y <= y1; y++) {
				if (ink(img, x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	/** 1 or 0 for each pixel, given as x, y pairs: whether it has ink. */
	public static String inks(BufferedImage img, int... xy) {
		StringBuilder found = new StringBuilder();
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException at
		// the last x.
		for (int i = 0; i < xy.length; i += 2) {
			found.append(ink(img, xy[i], xy[i + 1]) ? '1' : '0');
		}
		return found.toString();
	}

	/** How often the row changes between ink and paper. */
	public static int changes(BufferedImage img, int y, int x0, int x1) {
		int n = 0;
		// Each pixel is compared with its right neighbour, so x1 itself is read; a row all paper
		// or all ink gives 0, one dash inside paper gives 2.
		for (int x = x0; x < x1; x++) {
			if (ink(img, x, y) != ink(img, x + 1, y)) {
				n++;
			}
		}
		return n;
	}
}
