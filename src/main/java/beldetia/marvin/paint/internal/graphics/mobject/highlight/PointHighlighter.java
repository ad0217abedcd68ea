/*
 * Paints feedback for points other than electrons, which ElectronHighlighter handles. Selection
 * fills one circle at the point. Highlight first hands the point's container to a fresh
 * MObjectHighlighter so the owning object is highlighted. It then fills a smaller circle at the
 * point in the control point hit color, on a copy of the graphics that is disposed afterwards.
 * Rectangle points of a text box are placed with object transformations built from scale, as
 * TextBoxHighlighter does for the box itself.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.canvas.layers.HighlightDisplayConstants;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MElectron;
import beldetia.struc.graphics.MRectanglePoint;
import beldetia.struc.graphics.MTextBox;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

class PointHighlighter implements Highlighter {

    @Override
    public boolean accept(MObject o) {
        return o instanceof MPoint && !(o instanceof MElectron);
    }

    @Override
    public void paintSelectionFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o) {
        MolPainterTransformations scaledTransformations = getTransformations(o, transformations, scale);
        double r = 0.385 * scaledTransformations.getTransformScale();
        DPoint3 p = ((MPoint) o).getLocation(scaledTransformations.getTransformMatrix());
        g.fill(new Ellipse2D.Double(p.x - r, p.y - r, 2.0 * r, 2.0 * r));
    }

    @Override
    public void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc) {
        MObjectHighlighter highlighter = new MObjectHighlighter();
        // Containers that are themselves points are skipped. Any other container fails
        // PointHighlighter's own accept, so this delegation never comes back into this method.
        if (!(((MPoint) o).getContainerMObject(doc) instanceof MPoint)) {
            highlighter.paintHighlightFeedback(g, transformations, scale, ((MPoint) o).getContainerMObject(doc), doc);
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(HighlightDisplayConstants.MOBJECT_CONTROLPOINT_HIT_COLOR);
        // The point is painted after the container, so its hit-colored circle lies on top of the
        // container's feedback.
        MolPainterTransformations scaledTransformations = getTransformations(o, transformations, scale);
        double r = 0.25666666666666665 * scaledTransformations.getTransformScale();
        DPoint3 p = ((MPoint) o).getLocation(scaledTransformations.getTransformMatrix());
        g2.fill(new Ellipse2D.Double(p.x - r, p.y - r, 2.0 * r, 2.0 * r));

        g2.dispose();
    }

    /**
     * Returns the caller's transformations unchanged, except for an MRectanglePoint whose parent
     * rectangle is an MTextBox. That case gets object transformations built from scale.
     */
    private MolPainterTransformations getTransformations(MObject object, MolPainterTransformations transformations, double scale) {
        MolPainterTransformations scaledTransformations = transformations;
        if (object instanceof MRectanglePoint && ((MRectanglePoint) object).getParentRect() instanceof MTextBox) {
            scaledTransformations = transformations.createObjectTransformations(scale);
        }
        return scaledTransformations;
    }
}
