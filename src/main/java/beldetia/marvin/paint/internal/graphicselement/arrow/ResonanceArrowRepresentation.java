package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MPolyline;

import java.awt.geom.Path2D;

/**
 * Double-headed resonance arrow: the single arrow's head at both ends.
 */
class ResonanceArrowRepresentation extends SingleArrowRepresentation {

    ResonanceArrowRepresentation() {
        super();
    }

    ResonanceArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations) {
        super(mpl, transformations);
    }

    @Override
    Path2D outline(double length, double scale) {
        return solidArrow(length, scale, true);
    }

    /**
     * Flag 1 at the start end, with 0 at the head end, is what the factory maps back to resonance.
     */
    @Override
    public MObject getMObject() {
        MPolyline arrow = (MPolyline) super.getMObject();
        arrow.setArrowFlags(0, 1);
        return arrow;
    }
}
