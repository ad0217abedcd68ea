package beldetia.struc.graphics;

import beldetia.struc.MPoint;

/**
 * A reaction arrow from a start to an end point.
 */
public class MRArrow extends MPolyline {

	private final int type;

	/**
	 * @param type 1 resonance, 2 retrosynthetic, 3 equilibrium, any other value a single arrow
	 */
	public MRArrow(MPoint start, MPoint end, int type) {
		super(start, end);
		this.type = type;
		setDefaultHead();
	}

	public int getType() {
		return type;
	}
}
