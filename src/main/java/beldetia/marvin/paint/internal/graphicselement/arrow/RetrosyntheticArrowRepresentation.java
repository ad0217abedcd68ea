package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MPolyline;

import java.awt.BasicStroke;
import java.awt.geom.Area;
import java.awt.geom.Path2D;

/**
 * Retrosynthetic arrow: two parallel shafts ending in an open chevron head.
 */
class RetrosyntheticArrowRepresentation extends SingleArrowRepresentation {

    RetrosyntheticArrowRepresentation() {
        super();
    }

    RetrosyntheticArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations) {
        super(mpl, transformations);
    }

    @Override
    Path2D outline(double length, double scale) {
        double line = thickness * scale;
        double barb = headWidth / 2 * scale;
        double head = headLength * scale;
        // The shafts run half way between the axis and the barb ends, up to the chevron. The round
        // join reaches half a line beyond the corner, so the corner is moved back by that much.
        double gap = barb / 2;
        double tip = length - line / 2;
        Path2D lines = new Path2D.Double();
        lines.moveTo(0, -gap);
        lines.lineTo(tip - head / 2, -gap);
        lines.moveTo(0, gap);
        lines.lineTo(tip - head / 2, gap);
        lines.moveTo(tip - head, -barb);
        lines.lineTo(tip, 0);
        lines.lineTo(tip - head, barb);
        BasicStroke stroke = new BasicStroke((float) line, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
        return new Path2D.Double(new Area(stroke.createStrokedShape(lines)));
    }

    /**
     * Flag 8 is what the factory maps back to a retrosynthetic arrow.
     */
    @Override
    public MObject getMObject() {
        MPolyline arrow = (MPolyline) super.getMObject();
        arrow.setArrowFlags(1, 8);
        return arrow;
    }
}
