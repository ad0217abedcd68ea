package beldetia.marvin.paint.internal.fontsettings;

import beldetia.common.util.tex.FontType;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

/**
 * Interface for font and font measurement objects (heights, widths)
 */
public interface FontSettings {

	/**
	 * The base font; the other getters derive from it.
	 */
	Font getFont();

	/**
	 * Subscript-size variant of the base font.
	 */
	Font getSmallFont();

	Font getItalicFont();

	Font getBoldFont();

	/**
	 * Bold variant larger than the base font.
	 */
	Font getBigBoldFont();

	/**
	 * Returns the Rectangle2D that bounds the rendering achieved by the
	 * specified string.
	 * @param str the string to check
	 * @param fType the fonttype
	 * @return the Rectangle2D that bounds the rendering achieved by the
	 *         specified string.
	 */
	Rectangle2D getBounds(String str, FontType fType);

	/**
	 * Returns the ascent of <code>Font</code>
	 *
	 * @param measureStr denotes a glyph if the string probe is used for getting the measures, <code>null</code> -> 'f' is probed
	 * @param fType the fonttype
	 * @return the ascent <code>Font</code> in pixels.
	 */
	float getAscent(String measureStr, FontType fType);

	/**
	 * Returns the descent of <code>Font</code>
	 *
	 * @param measureStr denotes a glyph if the string probe is used for getting the measures, <code>null</code> -> 'q' is probed
	 * @param fType the fonttype
	 * @return the descent of <code>Font</code> in pixels.
	 */
	public float getDescent(String measureStr, FontType fType);

	/**
	 * Returns the height of <code>Font</code>
	 *
	 * @param measureStr denotes a glyph if the string probe is used for getting the measures, <code>null</code> -> 'fq' is probed
	 * @param fontType the fonttype
	 * @return the height of <code>Font</code> in pixels.
	 */
	float getHeight(String measureStr, FontType fontType);

	/**
	 * Derives a new font settings object using a different base font.
	 * @param newBaseFont new font
	 * @param graphics the graphics used for measuring
	 * @return the new FontSettings object
	 */
	FontSettings deriveWithNewBaseFont(Font newBaseFont, Graphics2D graphics);

	/**
	 * returns the fontrenderingcontext for measuring
	 * @return the renderingcontext
	 */
	FontRenderContext getFontRenderingContext();

	/**
	 * Compares the base fonts of the font settings.
	 *
	 * @param fontSettings The compared font settings
	 * @return true if the base fonts are similar
	 */
	boolean isSimilar(FontSettings fontSettings);
}
