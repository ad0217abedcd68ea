/*
 * Draws a rounded rectangle object in a local frame: point 0 is the origin, the width runs from
 * point 0 to point 1 and the height from point 1 to point 2, placed by createTransformedShape. The
 * fill is inset by half the thickness; the outline is the shape expanded by half the thickness
 * minus the inset one. Corner arc sizes are scaled by the view scale, and the inner and outer
 * shapes share them. Points are used in their stored order, without reordering.
 */
package beldetia.marvin.paint.internal.graphicselement.shape;

import beldetia.struc.CTransform3D;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MRectangle;
import beldetia.struc.graphics.MRoundedRectangle;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

class RoundedRectangleRepresentation extends AbstractShapeRepresentation {

    RoundedRectangleRepresentation(MObject source) {
        super(source);
    }

    @Override
    public Shape getFill(CTransform3D transform) {
        double scale = Math.abs(transform.getScale());
        double t = ((MRectangle) source).getThickness() * scale;
        double w = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(0).getLocation(transform));
        double h = source.getPoint(1).getLocation(transform).distance2D(source.getPoint(2).getLocation(transform));
        
        // The source must pass both casts, MRectangle for the thickness and MRoundedRectangle for
        // the arc sizes, or a ClassCastException is thrown.
        MRoundedRectangle mrr = (MRoundedRectangle) source;
        
        RoundRectangle2D inner = new RoundRectangle2D.Double(t / 2, t / 2, w - t, h - t, mrr.getArcWidth() * scale, mrr.getArcHeight() * scale);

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
        
        MRoundedRectangle mrr = (MRoundedRectangle) source;
        
        RoundRectangle2D outer = new RoundRectangle2D.Double(0 - t / 2, 0 - t / 2, w + t, h + t,
                mrr.getArcWidth() * scale, mrr.getArcHeight() * scale);
        RoundRectangle2D inner = new RoundRectangle2D.Double(t / 2, t / 2, w - t, h - t, mrr.getArcWidth() * scale, mrr.getArcHeight() * scale);

        Area area = new Area(outer);
        area.subtract(new Area(inner));

        return createTransformedShape(source.getPoint(0).getLocation(transform),
                source.getPoint(1).getLocation(transform), area, transform);
    }

}
