/*
 * Marks a pointed bond with a straight line between its two atoms' screen points, drawn with the
 * marker stroke for the scale; equality and hashing follow the held bond, so two instances for one
 * bond count as the same pointed object.
 */
package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;
import beldetia.struc.MolBond;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Objects;

/**
 * PointedObject for a bond.
 */
public class BondPO implements PointedObject {

    private final MolBond bond;

    public BondPO(MolBond bond) {
        this.bond = bond;
    }

    @Override
    public MolBond getContainedObject() {
        return bond;
    }

    @Override
    public MPoint getContainedObjectMPointerPos() {
        return null;
    }

    @Override
    public void paintMarker(Graphics2D g, MolPainterCommon common, MolPainterTransformations transformations, double scale, MDocument doc) {
        // Works on a copy so the wider stroke never leaks back to the caller's graphics; the copy
        // is disposed once drawn.
        Graphics2D graphics = AtomPO.createMarkerGraphics(g, scale);
        highlightBond(graphics, common, transformations);
        graphics.dispose();
    }

    /**
     * Draws the bond line between its atoms' screen points with the stroke and colour of the
     * graphics.
     */
    public void highlightBond(Graphics2D g, MolPainterCommon common, MolPainterTransformations transformations) {
        // Runs from atom centre to atom centre, so the line crosses any atom labels and shows a
        // single line whatever the bond's order or style.
        Point2D p1 = transformations.transform(bond.getAtom1().getLocation());
        Point2D p2 = transformations.transform(bond.getAtom2().getLocation());
        g.draw(new Line2D.Double(p1, p2));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BondPO && Objects.equals(bond, ((BondPO) o).bond);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(bond);
    }
}
