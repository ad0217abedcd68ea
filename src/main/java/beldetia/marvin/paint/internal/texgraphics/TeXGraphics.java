package beldetia.marvin.paint.internal.texgraphics;

import beldetia.common.util.tex.FontType;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;

import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An atom label laid out in its fonts: the atom symbol centred on the atom, the rest of the label
 * (its digits in the small font) beside it on the side of the label position.
 */
public class TeXGraphics {

	private final LabelPosition position;
	private final double headWidth;
	private final double tailWidth;
	private final double ascent;
	private final double descent;

	TeXGraphics(TeXGraphicsConfiguration configuration) {
		FontSettings fonts = configuration.getFontSettings();
		String label = configuration.getLabel();
		String symbol = configuration.getAtom().getAtomSymbol(0, 0, null, null);
		int split = !symbol.isEmpty() && label.startsWith(symbol) ? symbol.length() : label.length();
		position = configuration.getPosition() != null ? configuration.getPosition() : LabelPosition.RIGHT;
		headWidth = fonts.getBounds(label.substring(0, split), FontType.Normal).getWidth();
		double width = 0;
		for (char c : label.substring(split).toCharArray()) {
			width += fonts.getBounds(String.valueOf(c), Character.isDigit(c) ? FontType.Small : FontType.Normal).getWidth();
		}
		tailWidth = width;
		ascent = fonts.getAscent(null, FontType.Normal);
		descent = fonts.getDescent(null, FontType.Normal);
	}

	/**
	 * The area the label covers with its atom symbol centred on the given screen point.
	 */
	public Area getPatch(Point2D location) {
		double height = ascent + descent;
		// The symbol's middle height sits on the point, so its baseline is below by half the ascent.
		double top = location.getY() - ascent / 2;
		double left = location.getX() - headWidth / 2;
		Area patch = new Area(new Rectangle2D.Double(left, top, headWidth, height));
		if (tailWidth > 0) {
			switch (position) {
			case LEFT:
				patch.add(new Area(new Rectangle2D.Double(left - tailWidth, top, tailWidth, height)));
				break;
			case TOP:
				patch.add(new Area(new Rectangle2D.Double(location.getX() - tailWidth / 2, top - height, tailWidth, height)));
				break;
			case BOTTOM:
				patch.add(new Area(new Rectangle2D.Double(location.getX() - tailWidth / 2, top + height, tailWidth, height)));
				break;
			default:
				patch.add(new Area(new Rectangle2D.Double(left + headWidth, top, tailWidth, height)));
			}
		}
		return patch;
	}
}
