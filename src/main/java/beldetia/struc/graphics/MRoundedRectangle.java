package beldetia.struc.graphics;

import beldetia.struc.DPoint3;

/**
 * A rectangle with rounded corners.
 */
public class MRoundedRectangle extends MRectangle {

	private final double arcWidth;
	private final double arcHeight;

	/**
	 * @param arcWidth the width of the corner arcs, in molecule units
	 * @param arcHeight their height
	 */
	public MRoundedRectangle(DPoint3 first, DPoint3 opposite, double arcWidth, double arcHeight) {
		super(first, opposite);
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}

	public double getArcWidth() {
		return arcWidth;
	}

	public double getArcHeight() {
		return arcHeight;
	}
}
