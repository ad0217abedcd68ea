/*
 * Paints feedback for single electrons. Selection fills a circle of radius 0.385 times the
 * transform scale at the electron's own transformed location. Highlight does not mark the electron
 * itself. It looks up the electron's container in the document and fills circles only at the
 * container points that report isPointed, in the control point hit color.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.canvas.layers.HighlightDisplayConstants;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MElectron;
import beldetia.struc.graphics.MElectronContainer;

import java.awt.Graphics2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

class ElectronHighlighter implements Highlighter {

    @Override
    public boolean accept(MObject o) {
        return o instanceof MElectron;
    }

    @Override
    public void paintSelectionFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o) {
        double r = 0.385 * transformations.getTransformScale();
        DPoint3 p = ((MPoint) o).getLocation(transformations.getTransformMatrix());
        g.fill(new Ellipse2D.Double(p.x - r, p.y - r, 2.0 * r, 2.0 * r));
    }

    @Override
    public void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc) {
        // paint parent highlight
        MElectronContainer mc = (MElectronContainer) ((MElectron) o).getContainerMObject(doc);
        // The color is set on a copy that is disposed afterwards, so the caller's color is left as
        // it was.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(HighlightDisplayConstants.MOBJECT_CONTROLPOINT_HIT_COLOR);

        Area patch = new Area();
        for (int i = 0; i < mc.getPointCount(); i++) {
            if (mc.getPoint(i).isPointed()) {
                double r = 0.25666666666666665 * transformations.getTransformScale();
                DPoint3 p = mc.getPoint(i).getLocation(transformations.getTransformMatrix());
                patch.add(new Area(new Ellipse2D.Double(p.x - r, p.y - r, 2.0 * r, 2.0 * r)));
            }
        }
        // If no container point is pointed, the Area is empty and nothing visible is painted.
        g2.fill(patch);
        g2.dispose();
    }
}
