package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MPolyline;

import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

/**
 * Equilibrium arrow: two parallel shafts with half heads pointing opposite ways, each barb on the
 * outer side.
 */
class EquilibriumArrowRepresentation extends SingleArrowRepresentation {

    EquilibriumArrowRepresentation() {
        super();
    }

    EquilibriumArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations) {
        super(mpl, transformations);
    }

    @Override
    Path2D outline(double length, double scale) {
        double shaft = thickness / 2 * scale;
        double gap = headWidth / 4 * scale;
        double barb = headWidth / 2 * scale;
        double base = length - headLength * scale;
        // The forward arrow lies on the negative y side (above the axis on screen); its half head
        // keeps only the outer barb, as the curved arrow's half head does.
        Path2D arrow = new Path2D.Double();
        arrow.moveTo(0, -gap - shaft);
        arrow.lineTo(base, -gap - shaft);
        arrow.lineTo(base, -gap - shaft - barb);
        arrow.lineTo(length, -gap + shaft);
        arrow.lineTo(0, -gap + shaft);
        arrow.closePath();
        // The backward arrow is the forward one turned half round the middle of the axis.
        arrow.append(arrow.createTransformedShape(AffineTransform.getRotateInstance(Math.PI, length / 2, 0)), false);
        return arrow;
    }

    /**
     * Flag 16 is what the factory maps back to an equilibrium arrow.
     */
    @Override
    public MObject getMObject() {
        MPolyline arrow = (MPolyline) super.getMObject();
        arrow.setArrowFlags(1, 16);
        return arrow;
    }
}
