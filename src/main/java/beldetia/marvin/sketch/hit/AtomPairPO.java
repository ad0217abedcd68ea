package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * PointedObject for a pair of atoms, an end of an electron-flow arrow: one atom given twice, a
 * bond, or two atoms that a new bond would join.
 */
public class AtomPairPO implements PointedObject {

    private final MolAtom[] pair;
    private final double[] weights;

    /**
     * @param weights the weights of the two atoms in the pointed location; null weighs them equally
     */
    public AtomPairPO(MolAtom atom1, MolAtom atom2, double[] weights) {
        this.pair = new MolAtom[] {atom1, atom2};
        this.weights = weights;
    }

    @Override
    public MolAtom[] getContainedObject() {
        return pair.clone();
    }

    @Override
    public MPoint getContainedObjectMPointerPos() {
        return null;
    }

    /**
     * The screen point of the pair: the weighted mean of its atoms' screen points.
     */
    public Point2D getLocation(MolPainterTransformations transformations) {
        Point2D p1 = transformations.transform(pair[0].getLocation());
        Point2D p2 = transformations.transform(pair[1].getLocation());
        double w = weights == null ? 0.5 : weights[1] / (weights[0] + weights[1]);
        return new Point2D.Double(p1.getX() + w * (p2.getX() - p1.getX()), p1.getY() + w * (p2.getY() - p1.getY()));
    }

    /**
     * Circles on both atoms, the line between them and a dot on the pointed location.
     */
    @Override
    public void paintMarker(Graphics2D g, MolPainterCommon common, MolPainterTransformations transformations, double scale, MDocument doc) {
        Graphics2D graphics = AtomPO.createMarkerGraphics(g, scale);
        Point2D p1 = transformations.transform(pair[0].getLocation());
        Point2D p2 = transformations.transform(pair[1].getLocation());
        AtomPO.drawCircle(graphics, p1, 0.308 * scale);
        AtomPO.drawCircle(graphics, p2, 0.308 * scale);
        graphics.draw(new Line2D.Double(p1, p2));
        Point2D p = getLocation(transformations);
        double r = 0.154 * scale;
        graphics.fill(new Ellipse2D.Double(p.getX() - r, p.getY() - r, 2 * r, 2 * r));
        graphics.dispose();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AtomPairPO && Arrays.equals(pair, ((AtomPairPO) o).pair);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(pair);
    }
}
