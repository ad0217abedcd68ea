package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import static beldetia.marvin.paint.internal.graphicselement.bond.BondFixture.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.canvas.layers.HighlightDisplayConstants;
import beldetia.struc.*;
import beldetia.struc.graphics.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Boxes from (0, 0) to (2, -1) cover pixels (20, 50) to (100, 90). Selection feedback reaches 7.7
 * pixels from a line (15.4 from a point), highlight feedback two thirds of that.
 */
class MObjectHighlighterTest {

	private final MDocument doc = new MDocument(new Molecule());
	private final MObjectHighlighter highlighter = new MObjectHighlighter();

	@Test
	void selectionFeedbackIsWiderThanHighlightFeedback() {
		int hit = HighlightDisplayConstants.MOBJECT_CONTROLPOINT_HIT_COLOR.getRGB();
		DPoint3 a = new DPoint3(0, 0, 0);
		DPoint3 b = new DPoint3(2, -1, 0);
		MElectronContainer electrons = new MElectronContainer(new MolAtom(8), new DPoint3(1, -0.5, 0));
		electrons.getPoint(0).setPointed(true);
		int[] box = {20, 70, 13, 70, 60, 70};
		// per object: a pixel on it, one 7 pixels off it (12 for the electron), one far from it
		Object[][] cases = {{new MTextBox(a, b), box}, {new MBracket(new MPoint(a), new MPoint(b), Color.BLUE), box},
				{new MEllipse(a, b), box}, {new MRArrow(new MPoint(a), new MPoint(new DPoint3(2, 0, 0)), 0), new int[] {60, 52, 60, 57, 60, 62}},
				{electrons.getPoint(0), new int[] {60, 70, 60, 82, 100, 90}}};
		BufferedImage highlight = null;
		for (Object[] c : cases) {
			MObject o = (MObject) c[0];
			assertEquals("110", inks(feedback(o, 40, true), (int[]) c[1]), o.getClass().getSimpleName());
			highlight = feedback(o, 40, false);
			assertEquals("100", inks(highlight, (int[]) c[1]), o.getClass().getSimpleName());
		}
		assertEquals(hit, highlight.getRGB(60, 70));

		// at object scale 20 a text box covers pixels (20, 50) to (60, 70); its corner's disc
		// lands on the corner of its feedback
		highlight = feedback(new MTextBox(a, b).getPoint(2), 20, false);
		assertEquals(hit, highlight.getRGB(60, 70));
		assertEquals("100", inks(highlight, 40, 70, 80, 70, 100, 90));

		// a mirroring transform of scale -40 puts the box on the same pixels
		MolPainterTransformations mirrored = new MolPainterTransformations(new CTransform3D(), -40, 100, 90);
		MBracket bracket = new MBracket(new MPoint(a), new MPoint(b), Color.BLUE);
		assertEquals("110", inks(feedback(bracket, 40, true, mirrored), box));
		assertEquals("100", inks(feedback(bracket, 40, false, mirrored), box));
	}

	private BufferedImage feedback(MObject o, double scale, boolean selection) {
		return feedback(o, scale, selection, transformations());
	}

	private BufferedImage feedback(MObject o, double scale, boolean selection, MolPainterTransformations t) {
		BufferedImage img = image();
		Graphics2D g = img.createGraphics();
		g.setColor(Color.BLACK);
		if (selection) {
			highlighter.paintSelectionFeedback(g, t, scale, o);
		} else {
			highlighter.paintHighlightFeedback(g, t, scale, o, doc);
		}
		return img;
	}
}
