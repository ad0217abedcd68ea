package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.Objects;

/**
 * PointedObject for an atom: its marker is a circle around the atom.
 */
public class AtomPO implements PointedObject {

    private final MolAtom atom;

    public AtomPO(MolAtom atom) {
        this.atom = atom;
    }

    @Override
    public MolAtom getContainedObject() {
        return atom;
    }

    @Override
    public MPoint getContainedObjectMPointerPos() {
        return null;
    }

    @Override
    public void paintMarker(Graphics2D g, MolPainterCommon common, MolPainterTransformations transformations, double scale, MDocument doc) {
        Graphics2D graphics = createMarkerGraphics(g, scale);
        drawCircle(graphics, transformations.transform(atom.getLocation()), 0.308 * scale);
        graphics.dispose();
    }

    /**
     * A copy of the graphics with the marker stroke of the scale; the caller disposes it.
     */
    static Graphics2D createMarkerGraphics(Graphics2D g, double scale) {
        Graphics2D graphics = (Graphics2D) g.create();
        graphics.setStroke(new BasicStroke((float) (0.10266666666666667 * scale)));
        return graphics;
    }

    /**
     * Draws a circle of the given radius around a screen point.
     */
    static void drawCircle(Graphics2D g, Point2D center, double radius) {
        g.draw(new Ellipse2D.Double(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AtomPO && Objects.equals(atom, ((AtomPO) o).atom);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(atom);
    }
}
