package beldetia.marvin.paint.internal.atom.label.alternate.charge.paint;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * Builds the shape of a charge sign: the magnitude above one and the sign ("2+", "-"), nothing for
 * no charge, optionally in a circle.
 */
public class ChargeSignFactoryBuilder {

	private int charge;
	private Font font;
	private FontRenderContext fontRenderContext;
	private boolean circle;

	public ChargeSignFactoryBuilder withCharge(int charge) {
		this.charge = charge;
		return this;
	}

	public ChargeSignFactoryBuilder withFont(Font font) {
		this.font = font;
		return this;
	}

	public ChargeSignFactoryBuilder withFontRenderContext(FontRenderContext fontRenderContext) {
		this.fontRenderContext = fontRenderContext;
		return this;
	}

	public ChargeSignFactoryBuilder withCircle(boolean circle) {
		this.circle = circle;
		return this;
	}

	/**
	 * @return the sign with its text baseline at the origin; empty for no charge
	 */
	public Area createChargeShape() {
		if (charge == 0) {
			return new Area();
		}
		String text = (Math.abs(charge) > 1 ? String.valueOf(Math.abs(charge)) : "") + (charge > 0 ? "+" : "-");
		Area sign = new Area(font.createGlyphVector(fontRenderContext, text).getOutline());
		if (circle) {
			Rectangle2D b = sign.getBounds2D();
			double r = Math.max(b.getWidth(), b.getHeight()) * 0.7;
			double w = r / 6;
			Area ring = new Area(new Ellipse2D.Double(b.getCenterX() - r, b.getCenterY() - r, 2 * r, 2 * r));
			ring.subtract(new Area(new Ellipse2D.Double(b.getCenterX() - r + w, b.getCenterY() - r + w, 2 * (r - w), 2 * (r - w))));
			sign.add(ring);
		}
		return sign;
	}
}
