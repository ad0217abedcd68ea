/*
 * Paints selection and highlight feedback for polyline objects. A thickened copy of the line's
 * outline becomes an Area, a filled circle is unioned in at each control point, and the whole
 * union is filled with the graphics' current paint. Selection uses a thickness and radius of 0.385
 * and highlight uses two thirds of that. The radius is also multiplied by the transform scale, so
 * at scale 20 a selection handle has radius 7.7.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.graphicselement.line.LineRepresentation;
import beldetia.marvin.paint.internal.graphicselement.line.LineRepresentationFactory;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MPolyline;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

class ArrowHighlighter implements Highlighter {

    @Override
    public boolean accept(MObject o) {
        return o instanceof MPolyline;
    }

    @Override
    public void paintSelectionFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o) {
        // The thickness is set on the model object and goes through the transform matrix with the
        // shape. The circle radius must be multiplied by the transform scale because the circles
        // are built around points that are already transformed.
        Area arrowShape = createArrowShape(transformations, o, 0.385);
        Shape shapeToPaint = appendControlPoints(arrowShape, transformations, o, 0.385 * transformations.getTransformScale());

        // Filling one combined area paints overlaps between the line and its handles only once.
        g.fill(shapeToPaint);
    }

    @Override
    public void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc) {
        Area arrowShape = createArrowShape(transformations, o, 0.25666666666666665);
        Shape shapeToPaint = appendControlPoints(arrowShape, transformations, o, 0.25666666666666665 * transformations.getTransformScale());

        g.fill(shapeToPaint);
    }

    /**
     * Adds a circle of radius r, centred on each transformed point reference, to arrowShape and
     * returns that same Area. With no point references the outline comes back unchanged.
     */
    private Shape appendControlPoints(Area arrowShape, MolPainterTransformations transformations, MObject o, double r) {
        // control points
        for (int i = 0; i < o.getPointRefCount(); i++) {
            MPoint cp = o.getPointRef(i, null);
            DPoint3 p = cp.getLocation(transformations.getTransformMatrix());
            arrowShape.add(new Area(new Ellipse2D.Double(p.x - r, p.y - r, 2.0 * r, 2.0 * r)));
        }
        return arrowShape;
    }

    private Area createArrowShape(MolPainterTransformations transformations, MObject o, double thickness) {
        // Cloning keeps the thickness change off the object in the document. The cast means every
        // object reaching here must be an MPolyline.
        MPolyline mp = (MPolyline) o.clone();
        mp.setThickness(thickness);
        LineRepresentation representation = LineRepresentationFactory.createRepresentation(mp);

        return new Area(representation.getShape(transformations.getTransformMatrix()));
    }
}
