package beldetia.marvin.paint.internal.canvas.layers;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import beldetia.marvin.paint.internal.*;
import beldetia.struc.*;
import beldetia.struc.graphics.MRectangle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Selected atoms at pixels (20, 50) and (100, 50) with a bond between them, an unselected atom at
 * (20, 90) and a selected rectangle from (140, 90) to (180, 130).
 */
class SelectionLayerTest {

	@Test
	void selectedAtomsBondsAndObjectsGetTranslucentFeedback() {
		Molecule m = new Molecule();
		MDocument doc = new MDocument(m);
		MolAtom a = atom(m, 6, 0, 0);
		MolAtom b = atom(m, 6, 2, 0);
		MolBond queryAromatic = bond(m, a, b, 6, 0);
		bond(m, a, atom(m, 8, 0, -1), 1, 0);
		a.setSelected(true);
		b.setSelected(true);
		MRectangle rect = new MRectangle(new DPoint3(3, -1, 0), new DPoint3(4, -2, 0));
		rect.setSelected(true);
		doc.addObject(rect);
		SelectionLayer layer = new SelectionLayer().withDocument(doc).withTransformations(transformations())
				.withCommon(new MolPainterCommon());

		BufferedImage img = paint(layer);
		// the atom disc, the bond, the rectangle's border; not the other bond and atom nor the
		// rectangle's inside
		assertEquals("1110000", inks(img, 20, 65, 60, 54, 140, 110, 20, 80, 20, 90, 60, 75, 160, 110));
		assertEquals(6, queryAromatic.getType());
		Color selection = new Color(img.getRGB(20, 65));
		assertTrue(selection.getBlue() > selection.getRed());
		Color erased = new Color(paint(layer.withTool(() -> true)).getRGB(20, 65));
		assertTrue(erased.getRed() > erased.getBlue());
	}

	private static BufferedImage paint(SelectionLayer layer) {
		BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setBackground(Color.WHITE);
		g.clearRect(0, 0, 200, 150);
		layer.paintToGraphics(g, new PaintSettings(40, new ColorCollection(Color.WHITE)));
		return img;
	}
}
