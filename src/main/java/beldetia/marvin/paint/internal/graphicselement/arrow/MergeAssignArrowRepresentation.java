package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MAssigner;
import beldetia.struc.graphics.MPolyline;

/**
 * Merge assigner, drawn as a single solid arrow. It takes no part in reactions.
 */
class MergeAssignArrowRepresentation extends SingleArrowRepresentation {

    MergeAssignArrowRepresentation() {
        super();
    }

    MergeAssignArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations) {
        super(mpl, transformations);
    }

    /**
     * An MAssigner, which the factory maps back to this class before it reads any flag.
     */
    @Override
    public MObject getMObject() {
        return withHeadSize(new MAssigner(new MPoint(startPoint), new MPoint(endPoint)));
    }

    @Override
    public boolean isAvailableForReaction() {
        return false;
    }
}
