/*
 * Paints feedback for any object that ShapeRepresentationFactory can represent. A clone gets its
 * thickness set to 0.385 for selection or two thirds of that for highlight, and its outline
 * becomes an Area. Circles at each control point are unioned in and the result is filled in one
 * call. Because accept only asks the factory, the text box and bracket highlighters come ahead of
 * this one in MObjectHighlighter's list.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.graphicselement.shape.ShapeRepresentation;
import beldetia.marvin.paint.internal.graphicselement.shape.ShapeRepresentationFactory;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MRectangle;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

class ShapeHighlighter implements Highlighter {

    @Override
    public boolean accept(MObject o) {
        return ShapeRepresentationFactory.getRepresentationFor(o) != null;
    }

    @Override
    public void paintSelectionFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o) {
        Area area = createShape(transformations, o, 0.385);
        // The radius is multiplied by the transform scale because the circles are built around
        // transformed points, while the thickness goes through the matrix with the shape.
        appendControlPoints(transformations, o, 0.385 * transformations.getTransformScale(), area);
        g.fill(area);
    }

    @Override
    public void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc) {
        Area area = createShape(transformations, o, 0.25666666666666665);
        appendControlPoints(transformations, o, 0.25666666666666665 * transformations.getTransformScale(), area);
        g.fill(area);
    }

    /**
     * Changes fb in place, adding a circle of the already scaled radius r at each transformed
     * point reference.
     */
    private void appendControlPoints(MolPainterTransformations transformations, MObject o, double r, Area fb) {
        // control points
        for (int i = 0; i < o.getPointRefCount(); i++) {
            MPoint cp = o.getPointRef(i, null);
            DPoint3 p = cp.getLocation(transformations.getTransformMatrix());
            fb.add(new Area(new Ellipse2D.Double(p.x - r, p.y - r, 2.0 * r, 2.0 * r)));
        }
    }

    private Area createShape(MolPainterTransformations transformations, MObject o, double thickness) {
        ShapeRepresentation representation = createShapeForClaculation(o, thickness);
        // A new Area is built from the representation's outline so that the control point circles
        // can be unioned into it.
        return new Area(representation.getOutline(transformations.getTransformMatrix()));
    }

    private ShapeRepresentation createShapeForClaculation(MObject o, double thickness) {
        // The cast means any object reaching here must be an MRectangle. Cloning keeps the
        // thickness change off the document's object.
        MRectangle rect = (MRectangle) o.clone();
        rect.setThickness(thickness);
        return ShapeRepresentationFactory.getRepresentationFor(rect);
    }

}
