package beldetia.struc.graphics;

import beldetia.struc.DPoint3;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;

/**
 * A rectangle given by its four corners: point 0 is the origin corner, 0 to 1 runs along the
 * width and 1 to 2 along the height.
 */
public class MRectangle extends MObject {

	private double thickness = 1 / 16.0;

	/**
	 * An axis-parallel rectangle with the given opposite corners, whichever two they are; its
	 * corners run top-left, top-right, bottom-right, bottom-left, where top means greater y.
	 */
	public MRectangle(DPoint3 first, DPoint3 opposite) {
		double left = Math.min(first.x, opposite.x);
		double right = Math.max(first.x, opposite.x);
		double top = Math.max(first.y, opposite.y);
		double bottom = Math.min(first.y, opposite.y);
		points = new MPoint[] {
			new MRectanglePoint(this, new DPoint3(left, top, first.z)),
			new MRectanglePoint(this, new DPoint3(right, top, first.z)),
			new MRectanglePoint(this, new DPoint3(right, bottom, opposite.z)),
			new MRectanglePoint(this, new DPoint3(left, bottom, opposite.z))};
	}

	/**
	 * A copy of the corner array.
	 */
	public MPoint[] getPoints() {
		return points.clone();
	}

	/**
	 * Sets the corners in a new order (or new corners).
	 */
	public void setPoints(MPoint[] points) {
		this.points = points.clone();
	}

	/**
	 * The border width in molecule units.
	 */
	public double getThickness() {
		return thickness;
	}

	public void setThickness(double thickness) {
		this.thickness = thickness;
	}

	/**
	 * A copy whose corners are new points of the copy.
	 */
	@Override
	public MRectangle clone() {
		MRectangle copy = (MRectangle) super.clone();
		for (int i = 0; i < points.length; i++) {
			copy.points[i] = new MRectanglePoint(copy, points[i].getLocation());
		}
		return copy;
	}
}
