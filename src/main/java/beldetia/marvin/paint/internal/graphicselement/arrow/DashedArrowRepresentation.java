/*
 * Builds the view outline of a dashed straight arrow and writes it back as a polyline flagged 32,
 * which the factory maps back to this class. The head and dashes are laid out along the X axis
 * from the origin. The base class then moves them onto the real points.
 */
package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.CTransform3D;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MPolyline;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

class DashedArrowRepresentation extends AbstractArrowRepresentation {

    DashedArrowRepresentation() {
        super();
    }

    DashedArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations) {
        super(mpl, transformations);
    }

    @Override
    public Shape getShape(CTransform3D transform) {
        if (startPoint == null || endPoint == null) {
            return new Area();
        }
        double scale = Math.abs(transform.getScale());
        double length = viewDistance(transform);

        Path2D arrow = new Path2D.Double();
        arrow.moveTo(length - headLength * scale, thickness / 2 * scale);
        arrow.lineTo(length - headLength * scale, +thickness / 2 * scale + headWidth / 2 * scale);
        arrow.lineTo(length, 0);
        arrow.lineTo(length - headLength * scale, -thickness / 2 * scale - headWidth / 2 * scale);
        arrow.closePath();

        // Dashes repeat every headLength * scale, each half that long, and the last is cut at the
        // head base. With headLength 0.6, scale 20 and length 100, dashes start at 0, 12, ..., 84
        // and the last is 4 wide. Arrows shorter than the head get no dashes.
        for (double i = 0; i < length - headLength * scale; i = i + headLength * scale) {
            double width = Math.min(headLength / 2 * scale, length - headLength * scale - i);
            arrow.append(new Rectangle2D.Double(i, -thickness / 2 * scale, width, thickness * scale), false);
        }

        return createTransformedShape(arrow, transform);
    }

    @Override
    public MObject getMObject() {
        MPolyline arrow = initArrow();
        arrow.setArrowFlags(1, 32);
        arrow.setArrowWidth(1, headWidth);
        arrow.setArrowLength(1, headLength);
        return arrow;
    }

}
