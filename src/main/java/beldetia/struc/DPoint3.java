package beldetia.struc;

import java.awt.geom.Point2D;

/**
 * A point in 3D space with public coordinates. As a {@link Point2D} it stands for its x and y.
 */
public class DPoint3 extends Point2D.Double {

	private static final long serialVersionUID = 1L;

	public double z;

	public DPoint3() {
	}

	public DPoint3(double x, double y, double z) {
		super(x, y);
		this.z = z;
	}

	public DPoint3(DPoint3 p) {
		this(p.x, p.y, p.z);
	}

	@Override
	public DPoint3 clone() {
		return (DPoint3) super.clone();
	}

	public void add(DPoint3 p) {
		x += p.x;
		y += p.y;
		z += p.z;
	}

	public void subtract(DPoint3 p) {
		x -= p.x;
		y -= p.y;
		z -= p.z;
	}

	public void scale(double factor) {
		x *= factor;
		y *= factor;
		z *= factor;
	}

	/**
	 * The distance in 3D space.
	 */
	public double distance(DPoint3 p) {
		double dz = z - p.z;
		return Math.sqrt(distance2DSq(p) + dz * dz);
	}

	/**
	 * The distance of the projections to the xy plane.
	 */
	public double distance2D(DPoint3 p) {
		return Math.sqrt(distance2DSq(p));
	}

	private double distance2DSq(DPoint3 p) {
		double dx = x - p.x;
		double dy = y - p.y;
		return dx * dx + dy * dy;
	}

	public Point2D toPoint2D() {
		return new Point2D.Double(x, y);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
