/*
 * Builds font settings from one base font and checks the sizes and styles of its variants, and
 * that its measurements of strings give sensible widths, ascents and heights.
 */
package beldetia.marvin.paint.internal.fontsettings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.common.util.tex.FontType;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class FontSettingsFactoryTest {

	@Test
	void buildsMeasuredFontVariants() {
		Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
		// The graphics only serves for measuring; its 10 by 10 image is never looked at.
		FontSettings settings = FontSettingsFactory.buildFromGraphicalFonts(new Font(Font.SANS_SERIF, Font.PLAIN, 13), g);
		// From a 13 point base the small variant is 10 and the big bold one 1.5 times the base,
		// 19.5.
		assertEquals(10, settings.getSmallFont().getSize2D(), 1e-6);
		assertEquals(19.5, settings.getBigBoldFont().getSize2D(), 1e-6);
		assertTrue(settings.getBigBoldFont().isBold() && settings.getItalicFont().isItalic());
		// The same text measures wider in the bold variant than in the small one.
		assertTrue(settings.getBounds("CH3", FontType.Bold).getWidth() > settings.getBounds("CH3", FontType.Small).getWidth());
		assertTrue(settings.getAscent(null, FontType.Normal) > settings.getDescent(null, FontType.Normal));
		// too small a font is raised to size 3; measuring needs no graphics
		FontSettings tiny = FontSettingsFactory.buildFromGraphicalFonts(new Font(Font.SERIF, Font.PLAIN, 1), null);
		assertEquals(3, tiny.getFont().getSize2D(), 1e-6);
		// The height of text with an ascender and a descender stays positive even for the raised
		// size 3 font.
		assertTrue(tiny.getHeight("fq", FontType.Normal) > 0);
	}
}
