/*
 * Builds the outline of a polyline whose segments are circular arcs. Each pair of consecutive view
 * points becomes a band of the source's thickness along an arc of the polyline's arc angle. The
 * band is built with the start at the origin and the end at (length, 0), then rotated and moved
 * into place and unioned.
 */
package beldetia.marvin.paint.internal.graphicselement.line;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MPolyline;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

class CurvedLineRepresentation extends DefaultLineRepresentation {

    CurvedLineRepresentation(MPolyline polyline) {
        super(polyline);
    }

    @Override
    public Shape getShape(CTransform3D transform) {
        Area shape = new Area();

        MPoint prev = source.getPoint(0);
        for (int i = 1; i < source.getPointCount(); i++) {
            final DPoint3 p1 = prev.getLocation(transform);
            final DPoint3 p2 = source.getPoint(i).getLocation(transform);

            double length = p1.distance2D(p2);
            double angle = source.getArcAngle();
            double scale = Math.abs(transform.getScale());
            // Half the source thickness, so the band between radius r − thickness and r +
            // thickness is the full scaled thickness.
            double thickness = source.getThickness() / 2 * scale;

            // getArcCenter gets the local end points and the arc angle; the radius is the center's
            // distance from the origin, and the start angle is converted to degrees for Arc2D.
            DPoint3 center = MPolyline.getArcCenter(new DPoint3(), new DPoint3(length, 0, 0), angle);

            double r = center.toPoint2D().distance(new Point2D.Double());
            double startAngle = Math.atan2(center.y - 0, length - center.x);

            Arc2D arc = new java.awt.geom.Arc2D.Double(center.x - r - thickness, center.y - r
                    - thickness, 2 * (r + thickness), 2 * (r + thickness), startAngle * 180 / Math.PI,
                    angle, Arc2D.CHORD);
            Ellipse2D circle = new Ellipse2D.Double(center.x - r + thickness, center.y - r
                    + thickness, 2 * (r - thickness), 2 * (r - thickness));

            Rectangle2D upperClip = new Rectangle2D.Double(0,
                    0 - thickness, length, thickness * 2);
            Rectangle2D lowerClip = new Rectangle2D.Double(0,
                    0 - thickness, length, thickness * 2);

            // The strip along the chord is cut away for sweeps over 240 degrees and added
            // otherwise, before the inner circle is removed.
            Area area = new Area(arc);
            if (Math.abs(angle) > 240) {
                area.subtract(new Area(upperClip));
            } else {
                area.add(new Area(lowerClip));
            }
            area.subtract(new Area(circle));

            shape.add(new Area(createTransformedShape(p1, p2, area, transform)));

            prev = source.getPoint(i);
        }

        return shape;
    }
}
