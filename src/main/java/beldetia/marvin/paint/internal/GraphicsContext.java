package beldetia.marvin.paint.internal;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * What labels are painted on and with: the target graphics, the font and the colour.
 */
public class GraphicsContext {

	private final Graphics2D graphics;
	private final Font font;
	private final Color color;

	/**
	 * @param graphics the graphics that the labels are painted on
	 * @param font the label font
	 * @param color the label colour
	 */
	public GraphicsContext(Graphics2D graphics, Font font, Color color) {
		this.graphics = graphics;
		this.font = font;
		this.color = color;
	}

	public Graphics2D getGraphics() {
		return graphics;
	}

	public Font getFont() {
		return font;
	}

	public Color getColor() {
		return color;
	}
}
