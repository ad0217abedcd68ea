package beldetia.marvin.paint.internal.util;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Font measuring that works with or without a target graphics.
 */
public class FontUtil {

	/**
	 * Measures when no graphics is given: an offscreen image needs no screen or component.
	 */
	private static final BufferedImage MEASURING_IMAGE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

	private FontUtil() {
	}

	/**
	 * Gets the metrics of the font as the graphics renders it.
	 *
	 * @param font the font to measure
	 * @param g the graphics that the text is painted on, or null to measure with antialiased,
	 *        fractional metrics on an offscreen image
	 * @return the font metrics
	 */
	public static FontMetrics getFontMetrics(Font font, Graphics2D g) {
		if (g != null) {
			return g.getFontMetrics(font);
		}
		Graphics2D measuring = MEASURING_IMAGE.createGraphics();
		try {
			measuring.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			measuring.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			return measuring.getFontMetrics(font);
		} finally {
			measuring.dispose();
		}
	}
}
