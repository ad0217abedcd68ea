/*
 * Wraps one non-null document object as a pointed object and reports it as a pointer position only
 * when it is a point. Painting a marker hands the object to a fresh highlighter. Equality and
 * hashing follow the wrapped object, so two wrappers of the same object compare equal.
 */
package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.graphics.mobject.highlight.MObjectHighlighter;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;

import java.awt.Graphics2D;

/**
 * A PointedObject wrapper for MObjects.
 */
public class MObjectPO implements PointedObject {

    private transient MObject object;

    public MObjectPO(MObject o) {
        if (o == null) {
            // Rejecting null here lets every later method dereference the field without its own
            // check.
            throw new NullPointerException("MObjectPO cannot be constructed with a null MObject");
        }
        this.object = o;
    }

    public MObject getContainedObject() {
        return object;
    }

    @Override
    public MPoint getContainedObjectMPointerPos() {
        // Any object that is not a point yields null, so callers must check before using the
        // position.
        return object instanceof MPoint ? ((MPoint) object) : null;
    }

    public MObject getMObject() {
        return object;
    }

    public void paintMarker(Graphics2D g, MolPainterCommon common, MolPainterTransformations transformations, double scale, MDocument doc) {
        MObjectHighlighter highlighter = new MObjectHighlighter();
        // Objects the highlighter does not accept are left unpainted.
        if (highlighter.accept(object)) {
            highlighter.paintHighlightFeedback(g, transformations, scale, object, doc);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MObjectPO mObjectPO = (MObjectPO) o;

        return object != null ? object.equals(mObjectPO.object) : mObjectPO.object == null;
    }

    @Override
    public int hashCode() {
        return object != null ? object.hashCode() : 0;
    }
}
