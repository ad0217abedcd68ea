/*
 * Base for shapes built in a local frame whose origin is the first given view point and whose x
 * axis runs toward the second. createTransformedShape rotates by that axis's angle and then
 * translates by the start point.
 */
package beldetia.marvin.paint.internal.graphicselement.shape;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MObject;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;

abstract class AbstractShapeRepresentation implements ShapeRepresentation {

    protected final MObject source;

    AbstractShapeRepresentation(MObject source) {
        this.source = source;
    }

    protected final Shape createTransformedShape(DPoint3 viwStart, DPoint3 viwEnd, Area s,
            CTransform3D transform) {
        double theta = Math.atan2(viwEnd.y - viwStart.y, viwEnd.x - viwStart.x);
        AffineTransform transformation = AffineTransform.getRotateInstance(theta, 0, 0);
        transformation.preConcatenate(AffineTransform.getTranslateInstance(viwStart.x, viwStart.y));
        return s.createTransformedArea(transformation);
    }
}
