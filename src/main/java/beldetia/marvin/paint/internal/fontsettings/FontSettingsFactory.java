package beldetia.marvin.paint.internal.fontsettings;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Creates the common FontSettings types.
 *
 */
public class FontSettingsFactory {

	/**
	 * Creates graphical font settings from font object
	 * @param font for deriving font measurements based on the graphics
	 * @param graphics the graphics for the paint process
	 * @return the FontSettings, which contains the original font and other derived fonts, and the measurement of all font variations
	 */
	public static FontSettings buildFromGraphicalFonts(Font font, Graphics2D graphics) {
		// A PDF graphics font is raised to at least size 1.
		if (VectorGraphicsUtil.isPDFGraphics(graphics)) {
			if (font.getSize2D() < 1) {
				font = font.deriveFont(1f);
			}
		}
		// The iText class name also contains "pdfgraphics2d", so both checks apply. The net
		// minimum size is 4 for iText and 3 for every other graphics, including null.
		if (VectorGraphicsUtil.isITextPDFGraphics(graphics)) {
			if (font.getSize2D() < 4) {
				font = font.deriveFont(4f);
			}
		} else {
			if (font.getSize2D() < 3) {
				font = font.deriveFont(3f);
			}
		}

		// A null font fails here or earlier when its size is read.
		return new GraphicalFontSettings(font, graphics);
	}
}
