/*
 * Paints text box feedback in object coordinates. Both methods build a transform matrix from
 * scale, outline a thickened clone and union in the control point circles. They then subtract the
 * fill of the unmodified box, so only the part outside the box's own fill is painted. Selection
 * and highlight differ only in thickness and radius, with highlight using two thirds of the
 * selection value 0.385.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.graphicselement.shape.ShapeRepresentation;
import beldetia.marvin.paint.internal.graphicselement.shape.ShapeRepresentationFactory;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MRectangle;
import beldetia.struc.graphics.MTextBox;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

class TextBoxHighlighter implements Highlighter {

    @Override
    public boolean accept(MObject o) {
        return o instanceof MTextBox;
    }

    @Override
    public void paintSelectionFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o) {
        // The object matrix built from scale is used instead of the plain transform matrix.
        // PointHighlighter likewise switches to object transformations for a text box's rectangle
        // points.
        final CTransform3D scaledTransformMatrix = transformations.createObjectTransformMatrix(scale);

        Area fb = createFeedbackShape(scaledTransformMatrix, scale, 0.385, 0.385, o);
        g.fill(fb);
    }

    @Override
    public void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc) {
        final CTransform3D scaledTransformMatrix = transformations.createObjectTransformMatrix(scale);

        Area fb = createFeedbackShape(scaledTransformMatrix, scale, 0.25666666666666665, 0.25666666666666665, o);
        g.fill(fb);
    }

    /**
     * The circle radius is radius times scale, not the transform scale the other highlighters use:
     * with scale 2 and radius 0.385 it is 0.77. The subtraction runs last, so any part of a
     * control point circle lying inside the original fill is removed too.
     */
    private Area createFeedbackShape(CTransform3D transformMatrix, double scale, double thickness, double radius, MObject o) {
        ShapeRepresentation representation = createShapeForCalculation(o, thickness);
        Area fb = new Area(representation.getOutline(transformMatrix));

        appendControlPoints(transformMatrix, o, radius * scale, fb);

        // The original object is used, not the thickened clone, so the region removed is the box's
        // own fill.
        ShapeRepresentation original = ShapeRepresentationFactory.getRepresentationFor(o);
        fb.subtract(new Area(original.getFill(transformMatrix)));
        return fb;
    }

    /**
     * Changes fb in place, adding a circle of radius r around each point reference located through
     * the object matrix.
     */
    private void appendControlPoints(CTransform3D transformMatrix, MObject o, double r, Area fb) {
        // control points
        for (int i = 0; i < o.getPointRefCount(); i++) {
            MPoint cp = o.getPointRef(i, null);
            DPoint3 p = cp.getLocation(transformMatrix);
            fb.add(new Area(new Ellipse2D.Double(p.x - r, p.y - r, 2.0 * r, 2.0 * r)));
        }
    }

    private ShapeRepresentation createShapeForCalculation(MObject o, double thickness) {
        // Cloning leaves the document's text box thickness unchanged. The cast requires every
        // accepted text box to be an MRectangle.
        MRectangle rect = (MRectangle) o.clone();
        rect.setThickness(thickness);
        return ShapeRepresentationFactory.getRepresentationFor(rect);
    }

}
