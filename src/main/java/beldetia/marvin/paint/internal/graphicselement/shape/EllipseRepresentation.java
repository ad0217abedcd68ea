/*
 * Draws an ellipse object from three view points: point 0 is the local origin, the distance to
 * point 1 is the width along x, and the distance from point 1 to point 2 is the height. The fill
 * is inset by half the thickness, and the outline is a ring of full thickness centred on the
 * nominal edge.
 */
package beldetia.marvin.paint.internal.graphicselement.shape;

import beldetia.struc.CTransform3D;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MRectangle;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

class EllipseRepresentation extends AbstractShapeRepresentation {

    EllipseRepresentation(MObject source) {
        super(source);
    }

    @Override
    public Shape getFill(CTransform3D transform) {
        double scale = Math.abs(transform.getScale());
        double t = ((MRectangle) source).getThickness() * scale;
        double w = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(0).getLocation(transform));
        double h = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(2).getLocation(transform));
        Ellipse2D inner = new Ellipse2D.Double(t / 2, t / 2, w - t, h - t);

        Area area = new Area(inner);

        return createTransformedShape(source.getPoint(0).getLocation(transform),
                source.getPoint(1).getLocation(transform), area, transform);
    }

    @Override
    public Shape getOutline(CTransform3D transform) {
        double scale = Math.abs(transform.getScale());
        double t = ((MRectangle) source).getThickness() * scale;
        double w = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(0).getLocation(transform));
        double h = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(2).getLocation(transform));
        // For example, w 100, h 50 and t 4 give an outer 104 × 54 at (−2, −2) minus an inner 96 ×
        // 46 at (2, 2), leaving a ring 4 wide.
        Ellipse2D outer = new Ellipse2D.Double(0 - t / 2, 0 - t / 2, w + t, h + t);
        Ellipse2D inner = new Ellipse2D.Double(t / 2, t / 2, w - t, h - t);

        Area area = new Area(outer);
        area.subtract(new Area(inner));

        return createTransformedShape(source.getPoint(0).getLocation(transform),
                source.getPoint(1).getLocation(transform), area, transform);
    }
}
