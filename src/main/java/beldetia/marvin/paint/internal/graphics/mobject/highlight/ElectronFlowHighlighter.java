/*
 * Extends the polyline highlighter for electron flow arrows. Selection is inherited unchanged.
 * Highlight first paints the arrow and its handles, then marks what the flow starts and ends at.
 * An atom end gets a circle outline around that atom, and a bond end gets circles around both of
 * its atoms plus a line between them. Each of the four ends is checked independently, so a side
 * with both an atom and a bond set gets both sets of markers.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.graphics.MEFlow;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

class ElectronFlowHighlighter extends ArrowHighlighter {

    @Override
    public boolean accept(MObject o) {
        return o instanceof MEFlow;
    }

    @Override
    public void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc) {
        // Painting the arrow first lets the markers be drawn over it.
        super.paintHighlightFeedback(g, transformations, scale, o, doc);

        MEFlow eflow = (MEFlow) o;
        if (eflow.getSourceAtom() != null) {
            paintAtomMarker(g, eflow.getSourceAtom(), transformations);
        }
        if (eflow.getSourceBond() != null) {
            paintAtomMarker(g, eflow.getSourceBond().getAtom1(), transformations);
            paintAtomMarker(g, eflow.getSourceBond().getAtom2(), transformations);
            paintBondMarker(g, eflow.getSourceBond(), transformations);
        }
        if (eflow.getSinkAtom() != null) {
            paintAtomMarker(g, eflow.getSinkAtom(), transformations);
        }
        if (eflow.getSinkBond() != null) {
            paintAtomMarker(g, eflow.getSinkBond().getAtom1(), transformations);
            paintAtomMarker(g, eflow.getSinkBond().getAtom2(), transformations);
            paintBondMarker(g, eflow.getSinkBond(), transformations);
        }
    }

    /**
     * Works on a copy of the graphics, so the round-joined stroke does not replace the caller's
     * stroke. Its width is two thirds of 0.385 times the absolute transform scale. The line runs
     * between the two atoms' transformed locations.
     */
    public void paintBondMarker(Graphics2D g, MolBond bond, MolPainterTransformations transformations) {
        Graphics2D graphics = (Graphics2D) g.create();
        double strokeWidth = 0.25666666666666665 * Math.abs(transformations.getTransformScale());
        Stroke stroke = new BasicStroke((float) strokeWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        graphics.setStroke(stroke);
        Point2D atom1Loc = transformations.transform(bond.getAtom1().getLocation());
        Point2D atom2Loc = transformations.transform(bond.getAtom2().getLocation());
        graphics.draw(new Line2D.Double(atom1Loc, atom2Loc));
        graphics.dispose();
    }

    /**
     * Draws, without filling, a circle of radius 0.308 times the transform scale around the atom's
     * transformed location; at scale 20 the radius is 6.16. It uses whatever stroke g currently
     * has.
     */
    private void paintAtomMarker(Graphics2D g, MolAtom atom, MolPainterTransformations transformations) {
        double r = 0.308 * transformations.getTransformScale();
        Point2D transformedLocation = transformations.transform(atom.getLocation());
        g.draw(new Ellipse2D.Double(transformedLocation.getX() - r, transformedLocation.getY() - r, 2.0 * r, 2.0 * r));
    }
}
