package beldetia.marvin.paint.internal.fontsettings;

import beldetia.common.util.tex.FontType;
import beldetia.marvin.paint.internal.util.FontUtil;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.EnumMap;

/**
 * Font specific settings, measurements which are obtained from normal font and graphics.
 * Derives the non-normal fonts from normal font.
 */
class GraphicalFontSettings implements FontSettings {

	/**
	 * Tolerance for comparing float font sizes in sameFonts.
	 */
	private static final double DOUBLE_PRECISION = 1e-6;

	protected final Font baseFont;

	final FontRenderContext fontRenderingContext;

	/**
	 * Integer metrics from FontMetrics, one entry per FontType. They are the fallback when line
	 * metrics for a string come back as zero.
	 */
	final EnumMap<FontType, Integer> ascentMap;
	final EnumMap<FontType, Integer> descentMap;
	final EnumMap<FontType, Integer> heightMap;

	/**
	 * Creates graphical font settings from font object and graphics
	 * @param baseFont font for deriving font measurements based on the graphics
	 * @param graphics the graphics for the paint process
	 */
	public GraphicalFontSettings(Font baseFont, Graphics2D graphics) {
		this.baseFont = baseFont;
		FontMetrics fontMetrics = FontUtil.getFontMetrics(baseFont, graphics);
		fontRenderingContext = fontMetrics.getFontRenderContext();

		ascentMap = new EnumMap<FontType, Integer>(FontType.class);
		descentMap = new EnumMap<FontType, Integer>(FontType.class);
		heightMap = new EnumMap<FontType, Integer>(FontType.class);

		// Every FontType value must be handled by getFont(FontType), or construction throws.
		for (FontType type : FontType.values()) {
			FontMetrics measure = FontUtil.getFontMetrics(getFont(type), graphics);
			ascentMap.put(type, measure.getAscent());
			descentMap.put(type, measure.getDescent());
			heightMap.put(type, measure.getHeight());
		}
	}

	/**
	 * Gets the base font
	 * @return the non-modified normal font
	 */
	@Override
	public Font getFont() {
		return baseFont;
	}

	/**
	 * Gets the modified smaller (0.7692 * size) font
	 * @return font for subswitch texts
	 */
	@Override
	public Font getSmallFont() {
		// Example: a size 13 base font gives size 10.
		return baseFont.deriveFont(baseFont.getSize2D() * (10f / 13f));
	}

	/**
	 * Gets italic font from normal
	 * @return italic font
	 */
	@Override
	public Font getItalicFont() {
		return baseFont.deriveFont(Font.ITALIC);
	}

	/**
	 * Gets bold font
	 * @return bold font
	 */
	@Override
	public Font getBoldFont() {
		return baseFont.deriveFont(Font.BOLD);
	}

	/**
	 * Gets the modified, bigger bold font
	 * @return bigger bold font
	 */
	@Override
	public Font getBigBoldFont() {
		// Example: a size 12 base font gives a bold size 18 font.
		return baseFont.deriveFont(Font.BOLD, baseFont.getSize2D() * 1.5f);
	}

	/**
	 * Gets the bounds of the string rendered with the given font type
	 * @return the string bounds
	 */
	@Override
	public Rectangle2D getBounds(String str, FontType fType) {
		Font font = getFont(fType);
		return font.getStringBounds(str, fontRenderingContext);
	}

	private Font getFont(FontType fType) {
		// This switch must cover every FontType value; the constructor requests all of them.
		assert (fType == FontType.Normal || fType == FontType.Bold || fType == FontType.BigBold
				|| fType == FontType.Small || fType == FontType.Italic);
		switch (fType) {
			case Normal:
				return getFont();
			case Bold:
				return getBoldFont();
			case BigBold:
				return getBigBoldFont();
			case Small:
				return getSmallFont();
			case Italic:
				return getItalicFont();
		}
		// Reached only for a FontType value the switch does not handle.
		throw new RuntimeException("Not handled font type");
	}

	/**
	 * new font
	 * @param newBaseFont new base font
	 * @param graphics
	 */
	protected GraphicalFontSettings deriveWithFonts(Font newBaseFont, Graphics2D graphics) {
		return new GraphicalFontSettings(newBaseFont, graphics);
	}

	/**
	 * An api method defined in FontSettings
	 * @param newBaseFont
	 * @param graphics
	 * @return the new font settings object
	 */
	@Override
	public FontSettings deriveWithNewBaseFont(Font newBaseFont, Graphics2D graphics) {
		return deriveWithFonts(newBaseFont, graphics);
	}

	@Override
	public float getAscent(String measureStr, FontType fType) {
		//for ascent and descent, "f" and "q" strings... well, for vertical characters anyway
		String str = measureStr;
		if (measureStr == null) {
			str = "f";
		}
		Font font = getFont(fType);
		float ascent = font.getLineMetrics(str, fontRenderingContext).getAscent();
		// Zero line metrics fall back to the integer ascent measured on the graphics at
		// construction.
		if (ascent == 0.0) {
			//use the measures which are defined by the defined graphics
			return ascentMap.get(fType);
		}
		return ascent;
	}

	@Override
	public float getDescent(String measureStr, FontType fType) {
		String str = measureStr;
		if (measureStr == null) {
			str = "q";
		}
		Font font = getFont(fType);
		float descent = font.getLineMetrics(str, fontRenderingContext).getDescent();
		// Same zero fallback as getAscent, using the stored integer descent.
		if (descent == 0.0f) {
			return descentMap.get(fType);
		}
		return descent;
	}

	@Override
	public float getHeight(String measureStr, FontType fType) {
		String str = measureStr;
		if (measureStr == null) {
			str = "fq";
		}
		Font font = getFont(fType);
		float height = font.getLineMetrics(str, fontRenderingContext).getHeight();
		// Same zero fallback, using the stored integer height.
		if (height == 0.0f) {
			return heightMap.get(fType);
		}
		return height;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[{");
		sb.append(baseFont);
		sb.append("}]");
		return sb.toString();
	}

	@Override
	public FontRenderContext getFontRenderingContext() {
		return this.fontRenderingContext;
	}

	@Override
	public boolean isSimilar(FontSettings fontSettings) {
		if (fontSettings == null) {
			return false;
		}
		// Only base fonts are compared; a null argument is never similar.
		return sameFonts(this.getFont(), fontSettings.getFont());
	}

	private boolean sameFonts(final Font f1, final Font f2) {
		if (f1 == null && f2 == null) {
			return true;
		} else if (f1 != null && f2 != null) {
			// Same family and style, with sizes within 1e-6; font name and transform are not
			// compared.
			return f1.getFamily().equals(f2.getFamily())
					&& (f1.getStyle() == f2.getStyle())
					&& (Math.abs(f1.getSize2D() - f2.getSize2D()) < DOUBLE_PRECISION);
		}
		return false;
	}
}
