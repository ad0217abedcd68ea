package beldetia.struc.graphics;

import beldetia.struc.DPoint3;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;

import java.awt.Color;

/**
 * A line through points, straight or bent into circular arcs, with optional arrow heads at its
 * ends (end 0 at the first point, end 1 at the last).
 * <p>
 * Arrow flags of end 1: 0 a single solid head, 2 a half head with the lower barb collapsed, 8
 * retrosynthetic, 16 equilibrium, 32 dashed, 64 crossed, 128 curved. Flag 1 at end 0 puts a head
 * at the start too (resonance).
 */
public class MPolyline extends MObject {

	private double thickness = 1 / 16.0;
	private int[] arrowFlags = new int[2];
	private double[] arrowLength = new double[2];
	private double[] arrowWidth = new double[2];
	private double arcAngle;

	/**
	 * A line through the points, without heads.
	 */
	public MPolyline(MPoint... points) {
		this.points = points.clone();
	}

	/**
	 * The centre of the circle through a and b on which the arc from b to a sweeps angleDeg
	 * degrees counterclockwise in the y-down view (as {@link java.awt.geom.Arc2D} counts angles).
	 * It lies on the perpendicular bisector of ab, at |ab| / (2 tan(angleDeg / 2)) from the
	 * midpoint, towards b - a turned by +90 degrees; a negative angle puts it on the other side.
	 */
	public static DPoint3 getArcCenter(DPoint3 a, DPoint3 b, double angleDeg) {
		double dx = b.x - a.x;
		double dy = b.y - a.y;
		double d = 1 / (2 * Math.tan(Math.toRadians(angleDeg) / 2));
		return new DPoint3((a.x + b.x) / 2 - dy * d, (a.y + b.y) / 2 + dx * d, (a.z + b.z) / 2);
	}

	/**
	 * A copy of the point array.
	 */
	public MPoint[] getPoints() {
		return points.clone();
	}

	/**
	 * The line width in molecule units.
	 */
	public double getThickness() {
		return thickness;
	}

	public void setThickness(double thickness) {
		this.thickness = thickness;
	}

	/**
	 * The line colour; lines are black.
	 */
	public Color getLineColor() {
		return Color.BLACK;
	}

	/**
	 * The head kind at an end (0 or 1), as in the class comment.
	 */
	public int getArrowFlags(int end) {
		return arrowFlags[end];
	}

	public void setArrowFlags(int end, int flags) {
		arrowFlags[end] = flags;
	}

	/**
	 * The head length at an end in molecule units, 0 for no head.
	 */
	public double getArrowLength(int end) {
		return arrowLength[end];
	}

	public void setArrowLength(int end, double length) {
		arrowLength[end] = length;
	}

	/**
	 * The head width at an end in molecule units.
	 */
	public double getArrowWidth(int end) {
		return arrowWidth[end];
	}

	public void setArrowWidth(int end, double width) {
		arrowWidth[end] = width;
	}

	/**
	 * Whether an end has a head: a flag or a head length.
	 */
	public boolean isArrow() {
		for (int end = 0; end < 2; end++) {
			if (arrowFlags[end] != 0 || arrowLength[end] > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The angle in degrees that each segment sweeps as an arc, signed by the side it bends to; 0
	 * for straight segments.
	 */
	public double getArcAngle() {
		return arcAngle;
	}

	public void setArcAngle(double arcAngle) {
		this.arcAngle = arcAngle;
	}

	/**
	 * Gives the line the head sizes that the arrows use by default at end 1.
	 */
	void setDefaultHead() {
		arrowLength[1] = 0.6;
		arrowWidth[1] = 0.4;
	}

	@Override
	public MPolyline clone() {
		MPolyline copy = (MPolyline) super.clone();
		copy.arrowFlags = arrowFlags.clone();
		copy.arrowLength = arrowLength.clone();
		copy.arrowWidth = arrowWidth.clone();
		return copy;
	}
}
