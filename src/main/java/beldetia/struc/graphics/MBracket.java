package beldetia.struc.graphics;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.QuadCurve2D;
import java.util.List;

/**
 * A pair of brackets around a box given by two opposite corners.
 */
public class MBracket extends MObject {

	/** The bracket ends reach in by this part of the box width, as in the editor's group outline. */
	private static final double END_RATIO = 0.1;

	private final Color color;
	private int type;

	/**
	 * @param min a corner of the box, in molecule coordinates
	 * @param max the opposite corner
	 */
	public MBracket(MPoint min, MPoint max, Color color) {
		points = new MPoint[] {min, max};
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	/**
	 * Sets the style: 1 square brackets, any other value round ones.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The left and the right bracket, in the coordinates of the transform t. Square brackets run
	 * along the box's vertical sides with ends along its horizontal sides; round ones are curves
	 * through the ends that touch the vertical sides at the middle.
	 */
	public List<Shape> getShapes(CTransform3D t) {
		DPoint3 a = points[0].getLocation(t);
		DPoint3 b = points[1].getLocation(t);
		double x1 = Math.min(a.x, b.x);
		double x2 = Math.max(a.x, b.x);
		double y1 = Math.min(a.y, b.y);
		double y2 = Math.max(a.y, b.y);
		double end = END_RATIO * (x2 - x1);
		return List.of(bracket(x1, end, y1, y2), bracket(x2, -end, y1, y2));
	}

	/**
	 * One bracket on the side at x, whose ends reach by dx towards the box.
	 */
	private Shape bracket(double x, double dx, double y1, double y2) {
		if (type != 1) {
			return new QuadCurve2D.Double(x + dx, y1, x - dx, (y1 + y2) / 2, x + dx, y2);
		}
		Path2D p = new Path2D.Double();
		p.moveTo(x + dx, y1);
		p.lineTo(x, y1);
		p.lineTo(x, y2);
		p.lineTo(x + dx, y2);
		return p;
	}
}
