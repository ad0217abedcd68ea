package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.hit.MObjectPO;
import beldetia.marvin.sketch.hit.PointedObject;
import beldetia.struc.MPoint;

/**
 * A point of a graphical object, hit within the limit of its screen point.
 */
class MPointTarget extends PointTarget {

    private final MPoint point;

    MPointTarget(MPoint point, MolPainterTransformations transformations) {
        super(transformations.transform(point.getLocation()), 0);
        this.point = point;
    }

    @Override
    public PointedObject getAsPointedObject() {
        return new MObjectPO(point);
    }
}
