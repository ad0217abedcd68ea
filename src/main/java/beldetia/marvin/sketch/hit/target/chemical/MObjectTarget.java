/*
 * Tests the cursor against a graphical object as drawn. At construction its points are transformed
 * to the screen, and its outline shapes come from MObjectPainter with the same transform matrix.
 * contains tries the points first and then the outlines.
 */
package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.graphics.mobject.MObjectPainter;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.MObjectPO;
import beldetia.marvin.sketch.hit.PointedObject;
import beldetia.struc.MObject;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A graphical object, hit within the limit of its drawn outline or of one of its points.
 */
class MObjectTarget implements Hitable {

    private final MObject object;
    private final List<Shape> shapes;
    private final List<Point2D> points = new ArrayList<>();

    MObjectTarget(MObject object, MolPainterTransformations transformations) {
        this.object = object;
        this.shapes = MObjectPainter.getShapes(object, transformations.getTransformMatrix());
        for (int i = 0; i < object.getPointCount(); i++) {
            points.add(transformations.transform(object.getPoint(i).getLocation()));
        }
    }

    @Override
    public boolean contains(Point2D location, double limit) {
        // A point within the limit returns at once, before any outline is stroked.
        for (Point2D p : points) {
            if (p.distance(location) <= limit) {
                return true;
            }
        }
        // A stroke 2·limit wide widens each outline by limit on each side; for example, limit 3
        // gives a 6-pixel band. Only that band counts, not the inside of a closed shape.
        BasicStroke near = new BasicStroke((float) (2 * limit));
        for (Shape s : shapes) {
            if (near.createStrokedShape(s).contains(location)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PointedObject getAsPointedObject() {
        return new MObjectPO(object);
    }
}
