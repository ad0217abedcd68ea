package beldetia.marvin.util;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Plane geometry helpers for shapes and lines.
 */
public class GeometryUtils {

	/**
	 * Curves are followed by straight pieces that stay this close to them.
	 */
	private static final double FLATNESS = 0.01;

	private GeometryUtils() {
	}

	/**
	 * Gives the points where the segment crosses the outline of the shape.
	 *
	 * @param shape the shape whose outline is crossed; curves are flattened
	 * @param line the segment
	 * @return the crossing points, nearest to the start of the segment first; empty if there are none
	 */
	public static List<Point2D> intersection(Shape shape, Line2D line) {
		List<Point2D> result = new ArrayList<Point2D>();
		double[] c = new double[6];
		double startX = 0, startY = 0, lastX = 0, lastY = 0;
		for (PathIterator it = shape.getPathIterator(null, FLATNESS); !it.isDone(); it.next()) {
			int type = it.currentSegment(c);
			if (type == PathIterator.SEG_MOVETO) {
				startX = lastX = c[0];
				startY = lastY = c[1];
				continue;
			}
			if (type == PathIterator.SEG_CLOSE) {
				c[0] = startX;
				c[1] = startY;
			}
			addCrossing(line, lastX, lastY, c[0], c[1], result);
			lastX = c[0];
			lastY = c[1];
		}
		final Point2D from = line.getP1();
		result.sort(Comparator.comparingDouble(p -> p.distance(from)));
		return result;
	}

	/**
	 * Adds the crossing of the line with the edge from (x1, y1) to (x2, y2), if they cross in one
	 * point.
	 */
	private static void addCrossing(Line2D line, double x1, double y1, double x2, double y2, List<Point2D> result) {
		double rx = line.getX2() - line.getX1();
		double ry = line.getY2() - line.getY1();
		double sx = x2 - x1;
		double sy = y2 - y1;
		double denominator = rx * sy - ry * sx;
		if (denominator == 0) {
			// parallel, or a degenerate edge
			return;
		}
		double qx = x1 - line.getX1();
		double qy = y1 - line.getY1();
		double t = (qx * sy - qy * sx) / denominator;
		double u = (qx * ry - qy * rx) / denominator;
		if (t >= 0 && t <= 1 && u >= 0 && u <= 1) {
			result.add(new Point2D.Double(line.getX1() + t * rx, line.getY1() + t * ry));
		}
	}
}
