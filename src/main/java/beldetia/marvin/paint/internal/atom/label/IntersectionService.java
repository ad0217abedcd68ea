package beldetia.marvin.paint.internal.atom.label;

import beldetia.marvin.util.GeometryUtils;
import beldetia.struc.DPoint3;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

public class IntersectionService {

  /**
   * Determine the intersection point of a drawn line with the bounding ellipse
   * of the given area.
   * <p>The line starts from the center of the given area at the given angle;
   * the first intersection point of this line with the ellipse bounded by
   * the area is returned.</p>
   * 
   * @param area area to use its bounding for intersection
   * @param angle angle of the line to be drawn
   * @return intersection point of the drawn line with the bounding ellipse
   */
  public Point2D getIntersectionOfAreaAtAngleWithBoundingEllipse(final Rectangle2D area, final double angle) {
    final Line2D.Double lineFromCenter = createLineOfAngle(area, angle);
    final Shape boundingEllipse = getBoundingEllipse(area);
    return getIntersectionPoint(lineFromCenter, boundingEllipse);
  }

  /**
   * Determine the intersection point of a drawn line with the given area.
   * 
   * @param area to use its bounds
   * @param angle angle of the line to be drawn
   * @return intersection point of the drawn line with the bounds of the given area
   */
  public Point2D getIntersectionOfAreaAtAngleWithBoundingBox(final Rectangle2D area, final double angle) {
    final Line2D.Double lineFromCenter = createLineOfAngle(area, angle);
    return getIntersectionPoint(lineFromCenter, area);
  }

  private Point2D getIntersectionPoint(final Line2D.Double line, final Shape intersectedShape) {
    final List<Point2D> intersections = GeometryUtils.intersection(intersectedShape, line);
    if (intersections.isEmpty()) {
      // With no intersection, the line start (the area centre) is returned.
      return new Point2D.Double(line.x1, line.y1);
    }
    // Only the first listed point is used, copied into a new instance.
    final Point2D one = intersections.get(0);
    return new Point2D.Double(one.getX(), one.getY());
  }

  /**
   * Get the ellipse bounded with the area specified rectangle.
   * @param area specify the bounds for the ellipse
   * @return ellipse which bounds are that of the specified area
   */
  private Shape getBoundingEllipse(final Rectangle2D area) {
    final double x = area.getX();
    final double y = area.getY();
    final double width = area.getWidth();
    final double height = area.getHeight();
    return new Ellipse2D.Double(x, y, width, height);
  }

  /**
   * Create a line which incline is that of of the given angle and it starts
   * from the center of the specified area.
   * @param area its center will be the start point of the line
   * @param angle incline of the line shall be constructed
   * @return line which starts from the center of the given area 
   */
  private Line2D.Double createLineOfAngle(final Rectangle2D area, final double angle) {
    final DPoint3 start = new DPoint3(area.getCenterX(), area.getCenterY(), 0);
    final DPoint3 end = start.clone();
    end.add(getRelativeScaledEndPoint(angle));
    return new Line2D.Double(start.toPoint2D(), end.toPoint2D());
  }

  private DPoint3 getRelativeScaledEndPoint(final double angle) {
    final DPoint3 p = getRelativeEndPoint(angle);
    // With x fixed at ±1, the segment is at least 1000 units long. Shapes reaching farther than
    // that from the centre may not be crossed.
    p.scale(1000D);
    return p;
  }

  private DPoint3 getRelativeEndPoint(final double angle) {
    final Quadrants quadrantByAngle = Angles.getQuadrantByAngle(angle);
    final double z = 0;
    double x = 0;
    double y = 0;
    switch (quadrantByAngle) {
      case I:
        // Y is negated because screen Y grows downward. 45° gives (1, -1), up-right; 135° gives
        // (-1, -1); 225° gives (-1, 1); 315° gives (1, 1). Exactly 90° falls in quadrant I, where
        // tan gives about -1.6e16, so the line is nearly vertical.
        y = -Math.tan(angle);
        x = 1D;
        break;
      case II:
        y = -Math.tan(Math.PI - angle);
        x = -1D;
        break;
      case III:
        y = Math.tan(Math.PI + angle);
        x = -1D;
        break;
      case IV:
        y = Math.tan(-angle);
        x = 1D;
        break;
      default:
        break;
    }
    y = corrigateY(y);

    return new DPoint3(x, y, z);
  }
  
  /**
   * tan of whole half-turns yields tiny non-zero values, for example tan(-2π) ≈ 2.4e-16. Snapping
   * anything below 1e-7 to 0 keeps horizontal lines exactly horizontal.
   */
  private final double corrigateY(double y) {
    final double epsilon = 1E-7D;
    if (Math.abs(y) < epsilon) y = 0D;
    return y;
  }
}
