/*
 * Paints bracket feedback by stroking each of the bracket's transformed shapes with a round-capped
 * stroke, then filling a union of circles at its control points. Unlike the polyline and shape
 * highlighters, the outline is drawn rather than filled. The chosen stroke stays set on the
 * caller's Graphics2D after either method returns. For selection, stroke width and circle radius
 * are both 0.385 times the transform scale, so at scale 30 both come to 11.55.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MBracket;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.util.List;

class BracketHighlighter implements Highlighter {

    @Override
    public boolean accept(MObject o) {
        return o instanceof MBracket;
    }

    @Override
    public void paintSelectionFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o) {
        MBracket mb = (MBracket) o;
        // The absolute value keeps the width non-negative, which BasicStroke requires.
        double strokeWidth = 0.385 * Math.abs(transformations.getTransformScale());
        Stroke stroke = new BasicStroke((float) strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        g.setStroke(stroke);
        final List<Shape> shapes = mb.getShapes(transformations.getTransformMatrix());
        for (Shape s : shapes) {
            // Each shape is stroked separately, so every shape returned by getShapes gets its own
            // outline.
            g.draw(s);
        }
        paintControlPoints(g, transformations, o, 0.385 * transformations.getTransformScale());
    }

    @Override
    public void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc) {
        MBracket mb = (MBracket) o;
        // Highlight uses two thirds of the selection width.
        double strokeWidth = 0.25666666666666665 * Math.abs(transformations.getTransformScale());
        Stroke stroke = new BasicStroke((float) strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        g.setStroke(stroke);
        final List<Shape> shapes = mb.getShapes(transformations.getTransformMatrix());
        for (Shape s : shapes) {
            g.draw(s);
        }
        paintControlPoints(g, transformations, o, 0.25666666666666665 * transformations.getTransformScale());
    }

    /**
     * Collects all control point circles into one Area and fills it once, so overlapping handles
     * form a single region. Nothing is filled when the object has no point references.
     */
    private void paintControlPoints(Graphics2D g, MolPainterTransformations transformations, MObject o, double r) {
        Area fb = new Area();
        // control points
        for (int i = 0; i < o.getPointRefCount(); i++) {
            MPoint cp = o.getPointRef(i, null);
            DPoint3 p = cp.getLocation(transformations.getTransformMatrix());
            fb.add(new Area(new Ellipse2D.Double(p.x - r, p.y - r, 2.0 * r, 2.0 * r)));
        }
        g.fill(fb);
    }
}
