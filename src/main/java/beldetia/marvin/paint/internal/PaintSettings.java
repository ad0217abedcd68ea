package beldetia.marvin.paint.internal;

import java.awt.Color;

/**
 * The settings of one paint: its scale and its colours.
 */
public class PaintSettings {

	private final double scale;
	private final ColorCollection colors;

	/**
	 * Creates the settings of a paint on a white background.
	 *
	 * @param scale the pixels per model unit
	 */
	public PaintSettings(double scale) {
		this(scale, new ColorCollection(Color.WHITE));
	}

	/**
	 * @param scale the pixels per model unit
	 * @param colors the colours of the paint
	 */
	public PaintSettings(double scale, ColorCollection colors) {
		this.scale = scale;
		this.colors = colors;
	}

	public double getScale() {
		return scale;
	}

	public ColorCollection getColors() {
		return colors;
	}
}
