package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Objects;

/**
 * PointedObject for the charge of an atom: its marker is a circle around the charge sign.
 */
public class ChargePO implements PointedObject {

    private final MolAtom atom;
    private final Shape sign;

    /**
     * @param sign the charge sign as placed on the screen
     */
    public ChargePO(MolAtom atom, Shape sign) {
        this.atom = atom;
        this.sign = sign;
    }

    /**
     * @return the atom whose charge is pointed
     */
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
        Graphics2D graphics = AtomPO.createMarkerGraphics(g, scale);
        Rectangle2D b = sign.getBounds2D();
        double radius = Math.max(b.getWidth(), b.getHeight()) / 2 + 0.1 * scale;
        AtomPO.drawCircle(graphics, new Point2D.Double(b.getCenterX(), b.getCenterY()), radius);
        graphics.dispose();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChargePO && Objects.equals(atom, ((ChargePO) o).atom);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(atom);
    }
}
