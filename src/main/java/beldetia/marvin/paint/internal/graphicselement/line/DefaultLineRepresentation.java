/*
 * Builds the shape of a straight polyline as the union of one rectangle per segment, as wide as
 * the source's thickness times the view scale. Each rectangle lies along the x axis from the
 * origin to the segment's view length, then createTransformedShape moves it onto the segment.
 */
package beldetia.marvin.paint.internal.graphicselement.line;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MPolyline;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;

class DefaultLineRepresentation implements LineRepresentation {

    protected final MPolyline source;

    DefaultLineRepresentation(MPolyline polyline) {
        this.source = polyline;
    }

    @Override
    public Shape getShape(CTransform3D transform) {
        Area shape = new Area();

        MPoint prev = source.getPoint(0);
        for (int i = 1; i < source.getPointCount(); i++) {
            final DPoint3 p1 = prev.getLocation(transform);
            final DPoint3 p2 = source.getPoint(i).getLocation(transform);

            double scale = Math.abs(transform.getScale());

            double length = p1.distance2D(p2);
            double thickness = source.getThickness();

            Path2D segment = new Path2D.Double();
            segment.moveTo(length, -thickness / 2 * scale);
            segment.lineTo(0, -thickness / 2 * scale);
            segment.lineTo(0, thickness / 2 * scale);
            segment.lineTo(length, thickness / 2 * scale);
            // The repeated corner and the vertex at (length, 0) lie on the end edge and leave the
            // area unchanged.
            segment.lineTo(length, thickness / 2 * scale);
            segment.lineTo(length, 0);
            segment.lineTo(length, -thickness / 2 * scale);
            segment.closePath();

            shape.add(new Area(createTransformedShape(p1, p2, new Area(segment), transform)));

            prev = source.getPoint(i);
        }

        return shape;
    }

    /**
     * preConcatenate applies the translation after the rotation. For example, from (10,10) to
     * (10,20) theta is 90 degrees, and local (10,0) lands on (10,20).
     */
    protected final Shape createTransformedShape(DPoint3 viwStart, DPoint3 viwEnd, Area s,
            CTransform3D transform) {
        double theta = Math.atan2(viwEnd.y - viwStart.y, viwEnd.x - viwStart.x);
        AffineTransform transformation = AffineTransform.getRotateInstance(theta, 0, 0);
        transformation.preConcatenate(AffineTransform.getTranslateInstance(viwStart.x, viwStart.y));
        return s.createTransformedArea(transformation);
    }
}
