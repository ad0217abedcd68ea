/*
 * Draws a rectangle object in a local frame: point 0 is the origin, the width runs from point 0 to
 * point 1 and the height from point 1 to point 2. Before the outline is built, the four model
 * points are reordered to top-left, top-right, bottom-right, bottom-left and written back, so the
 * frame starts at the top-left corner. The fill uses the points in their current order. The
 * outline is a band of full thickness centred on the edge, and the fill is inset by half the
 * thickness.
 */
package beldetia.marvin.paint.internal.graphicselement.shape;

import beldetia.struc.CTransform3D;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MRectangle;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

class RectangleRepresentation extends AbstractShapeRepresentation {

    RectangleRepresentation(MObject source) {
        super(source);
    }

    @Override
    public Shape getFill(CTransform3D transform) {
        double scale = Math.abs(transform.getScale());
        double t = ((MRectangle) source).getThickness() * scale;
        double w = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(0).getLocation(transform));
        double h = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(2).getLocation(transform));
        Rectangle2D inner = new Rectangle2D.Double(t / 2, t / 2, w - t, h - t);

        Area area = new Area(inner);

        return createTransformedShape(source.getPoint(0).getLocation(transform),
                source.getPoint(1).getLocation(transform), area, transform);
    }

    @Override
    public Shape getOutline(CTransform3D transform) {

        MPoint[] points = ((MRectangle) source).getPoints();

        // Writing the reordered points into the source changes the model each time the outline is
        // requested.
        MPoint[] orderedPoints = getOrderedRectanglePoints(points);
        ((MRectangle) source).setPoints(orderedPoints);

        double scale = Math.abs(transform.getScale());
        double t = ((MRectangle) source).getThickness() * scale;
        double w = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(0).getLocation(transform));
        double h = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(2).getLocation(transform));
        Rectangle2D outer = new Rectangle2D.Double(0 - t / 2, 0 - t / 2, w + t, h + t);
        Rectangle2D inner = new Rectangle2D.Double(t / 2, t / 2, w - t, h - t);

        Area area = new Area(outer);
        area.subtract(new Area(inner));

        return createTransformedShape(source.getPoint(0).getLocation(transform),
                source.getPoint(1).getLocation(transform), area, transform);
    }

    /**
     * Reorders only four-point arrays, and only when the rectangle is axis-aligned in model
     * coordinates. The later searches need exact equality of y and then x, so a rotated or inexact
     * rectangle comes back unchanged. For example, (0,0),(2,0),(2,1),(0,1) becomes
     * (0,1),(2,1),(2,0),(0,0).
     */
    MPoint[] getOrderedRectanglePoints(MPoint[] points) {

        if (points.length == 4) {

            MPoint[] orderedPoints = new MPoint[4];

            int topLeftPointIndex = getTopLeftPointIndex(points);
            int topRightPointIndex = getTopRightPointIndex(points, topLeftPointIndex);

            if (topRightPointIndex == -1) {
                return points;
            }

            orderedPoints[0] = points[topLeftPointIndex];
            orderedPoints[1] = points[topRightPointIndex];

            int bottomRightPointIndex = getBottomRightPointIndex(points, topRightPointIndex);

            if (bottomRightPointIndex == -1) {
                return points;
            }

            int bottomLeftPointIndex = getBottomLeftPointIndex(topLeftPointIndex,
                    topRightPointIndex, bottomRightPointIndex);

            orderedPoints[2] = points[bottomRightPointIndex];
            orderedPoints[3] = points[bottomLeftPointIndex];

            points = orderedPoints;
        }
        return points;
    }

    /**
     * A point replaces the best so far only if its x is no greater and its y no smaller, so larger
     * y counts as top and a later index wins ties. In the example, index 3 at (0,1) is chosen.
     */
    private int getTopLeftPointIndex(MPoint[] points) {
        int topLeftPointindex = 0;
        for (int i = 0; i < points.length; i++) {
            if (points[i].getLocation().x <= points[topLeftPointindex].getLocation().x
                    && points[i].getLocation().y >= points[topLeftPointindex].getLocation().y) {
                topLeftPointindex = i;
            }
        }
        return topLeftPointindex;
    }

    /**
     * Needs a point with exactly the top-left's y and a larger x; returns -1 if none.
     */
    private int getTopRightPointIndex(MPoint[] points, int topLeftPointIndex) {
        int topRightPointindex = -1;
        for (int i = 0; i < points.length; i++) {
            if (i != topLeftPointIndex) {
                if (points[i].getLocation().x > points[topLeftPointIndex].getLocation().x
                        && points[i].getLocation().y == points[topLeftPointIndex].getLocation().y) {
                    topRightPointindex = i;
                }
            }
        }
        return topRightPointindex;
    }

    /**
     * Needs a point with exactly the top-right's x and a smaller y; returns -1 if none.
     */
    private int getBottomRightPointIndex(MPoint[] points, int topRightPointIndex) {
        int bottomRightPointindex = -1;
        for (int i = 0; i < points.length; i++) {

            if (i != topRightPointIndex) {
                if (points[i].getLocation().y < points[topRightPointIndex].getLocation().y
                        && points[i].getLocation().x == points[topRightPointIndex].getLocation().x) {
                    bottomRightPointindex = i;
                }
            }
        }
        return bottomRightPointindex;
    }

    /**
     * The three indices are distinct, since each search excludes the previous index or differs in
     * y. So exactly one index in 0..3 remains, and the loop returns it.
     */
    private int getBottomLeftPointIndex(int topLeftPointIndex, int topRightPointIndex,
            int bottomRightPointIndex) {
        int bottomLeftPointindex = 0;
        for (int i = 0; i < 4; i++) {
            if (i != topLeftPointIndex && i != topRightPointIndex && i != bottomRightPointIndex) {
                bottomLeftPointindex = i;
                break;
            }
        }
        return bottomLeftPointindex;
    }
}
