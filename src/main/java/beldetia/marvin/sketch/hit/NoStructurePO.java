/*
 * Represents a no-structure object as a pointed object that never has a pointer position. Its
 * marker is a filled dot centred on the object's location after transforming it to screen
 * coordinates. The dot is drawn with whatever colour and settings the caller's graphics already
 * holds. Equality and hashing follow the wrapped object.
 */
package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;
import beldetia.struc.NoStructure;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * PointedObject for highlighting and representing NoStructure objects.
 */
public class NoStructurePO implements PointedObject {

    private NoStructure structure;

    public NoStructurePO(NoStructure nostruct) {
        this.structure = nostruct;
    }

    public NoStructure getContainedObject() {
        return structure;
    }

    @Override
    public MPoint getContainedObjectMPointerPos() {
        return null;
    }

    public void paintMarker(Graphics2D g, MolPainterCommon common, MolPainterTransformations transformations, double scale, MDocument doc) {
        // The radius grows linearly with scale: at scale 30 it is (4/3)·0.385·30 = 15.4, which
        // gives a dot 30.8 wide.
        double dotSize = (4./3.) * 0.385 * scale;
        // Painting needs a non-null structure, because its location is read here.
        Point2D loc = structure.getLocation();
        Point2D center =  transformations.transform(loc);
        // The bounding box starts one radius up and to the left of the centre, so the dot is
        // centred on the location.
        g.fill(new Ellipse2D.Double(center.getX()-dotSize, center.getY()-dotSize, 2*dotSize, 2*dotSize));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NoStructurePO that = (NoStructurePO) o;

        return structure != null ? structure.equals(that.structure) : that.structure == null;
    }

    @Override
    public int hashCode() {
        return structure != null ? structure.hashCode() : 0;
    }
}
