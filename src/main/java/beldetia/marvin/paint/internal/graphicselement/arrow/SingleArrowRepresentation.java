package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.CTransform3D;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MPolyline;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Path2D;

/**
 * Solid reaction arrow: a shaft one thickness wide up to the base of a filled triangular head.
 * The kinds that differ only in their outline extend this class and override {@link #outline}.
 */
class SingleArrowRepresentation extends AbstractArrowRepresentation {

    SingleArrowRepresentation() {
        super();
    }

    SingleArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations) {
        super(mpl, transformations);
    }

    @Override
    public Shape getShape(CTransform3D transform) {
        // Empty area until both points are set.
        if (!hasStartAndEndPoint()) {
            return new Area();
        }
        return createTransformedShape(outline(viewDistance(transform), Math.abs(transform.getScale())), transform);
    }

    /**
     * The unrotated shape, along +x from (0, 0) to (length, 0), in view units.
     */
    Path2D outline(double length, double scale) {
        return solidArrow(length, scale, false);
    }

    /**
     * The shaft with the head at the end and, if asked, the same head mirrored at the start. The
     * head is headLength long and thickness / 2 + headWidth / 2 wide on each side of the axis.
     */
    final Path2D solidArrow(double length, double scale, boolean headAtStart) {
        double shaft = thickness / 2 * scale;
        double barb = shaft + headWidth / 2 * scale;
        double base = length - headLength * scale;
        double start = headAtStart ? headLength * scale : 0;
        Path2D arrow = new Path2D.Double();
        arrow.moveTo(base, -shaft);
        arrow.lineTo(start, -shaft);
        if (headAtStart) {
            arrow.lineTo(start, -barb);
            arrow.lineTo(0, 0);
            arrow.lineTo(start, barb);
        }
        arrow.lineTo(start, shaft);
        arrow.lineTo(base, shaft);
        arrow.lineTo(base, barb);
        arrow.lineTo(length, 0);
        arrow.lineTo(base, -barb);
        arrow.closePath();
        return arrow;
    }

    /**
     * Both end flags stay 0, which the factory maps back to a single arrow.
     */
    @Override
    public MObject getMObject() {
        return withHeadSize(initArrow());
    }

    final MPolyline withHeadSize(MPolyline arrow) {
        arrow.setArrowWidth(1, headWidth);
        arrow.setArrowLength(1, headLength);
        return arrow;
    }

    @Override
    public boolean isAvailableForReaction() {
        return true;
    }
}
