package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.constants.CoordinateBondOnMulticenterStyle;
import beldetia.marvin.paint.constants.CoordinateBondStyle;
import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.AbstractBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.SingleBondPaint;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * Creates the shape of a coordinate bond with the following instances:
 * <ul>
 * <li>Single line bond</li>
 * <li>Dashed bond originated from a <code>Multicenter</code> object </li>
 * <li>Arrow. </li>
 * </ul>
 *
 */
public class CoordinateBond extends AbstractBondRepresentation {

    /**
     * Initialises the representation of the coordinate bond.
     *
     * @param bond the coordinate bond to paint
     * @param configuration the configuration object that determines the graphical appearance of the curent bond
     */
    public CoordinateBond(final MolBond bond, final BondConfigurer configuration) {
        super(bond, configuration, null);
    }

    /**
     * The arrow head shrinks only for bonds shorter than 0.75 of the graphical bond length.
     */
    private static final double COORDINATE_BOND_LENGTH_MULTIPLIER = 0.75;

    /**
     * Creates the paint for the coordinate bond. Uses the one of <code>SingleBondPaint</code>.
     * @return  Graphical settings for a single bond without colour customizations.
     */
    @Override
    protected AbstractBondPaint createPaintInstance() {
        return new SingleBondPaint();
    }

    /**
     * Decides that this coordinate bond is originating from a multicenter or not.
     *
     * @return <code>true</code> if the bond's atoms's one type is a multicenter, <code>false</code> otherwise
     */
    private boolean connectedToMulticenter() {
        // A match on either atom is enough.
        return getBond().getAtom1().getAtno() == MolAtom.MULTICENTER || getBond().getAtom2().getAtno() == MolAtom.MULTICENTER;
    }

    /**
     * Creates the required shape of this specific coordinate bond type.
     *
     * @return Bond shape of the current coordinate bond.
     */
    @Override
    public Shape createBondShape() {
        Point2D[] points = getConfiguration().getEndingPoints(getBond());
        float lineWidth = getConfiguration().getLineWidth(getBond());
        // Checked before the style, so a hashed multicenter bond is never drawn as an arrow,
        // whatever the coordinate bond style.
        if (connectedToMulticenter() && getConfiguration().getCoordinateBondOnMulticenterStyle().equals(CoordinateBondOnMulticenterStyle.HASHED)) {
            return createDashedShape(points);
        }
        if (getConfiguration().getCoordinateBondStyle().equals(CoordinateBondStyle.ARROW)) {
            return createArrowShape(points, lineWidth);
        } else {
            return createLineShape(points, lineWidth);
        }
    }

    /**
     * This method connects the endpoints with a single line.
     * Used only by @createBondShape()
     * @return Polygon of the line;
     */
    private Shape createLineShape(final Point2D[] points, final float lineWidth) {
        Stroke s = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        return s.createStrokedShape(new Line2D.Double(points[0], points[1]));
    }

    /**
     * Creates a dashed shape along the bond between the ending points
     * based on the bold line width and the hash width/spacing.
     * Used only by @createBondShape()
     * @param points the endpoints of the bond
     * @return the dashed line
     */
    private Shape createDashedShape(final Point2D[] points) {
        float[] dash = new float[]{(float) getConfiguration().getHashWidth(getBond()), (float) getConfiguration().getHashSpacing()};
        // Butt caps keep each hash exactly the configured hash width; round caps would lengthen
        // it.
        Stroke stroke = new BasicStroke((float) getConfiguration().getBoldLineWidth(), BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 1f, dash, 0);
        return stroke.createStrokedShape(new Line2D.Double(points[0], points[1]));
    }

    /**
     * The method follows the default drawing assuming an aspect ratio 2:3.
     * A line and a triangle create the arrow.
     *
     * @return The Shape of the bond
     */
    private Shape createArrowShape(final Point2D[] points, final float lineWidth) {
        double bondLength = points[0].distance(points[1]);
        double arrowHeadLength = calculateArrowHeadLength(bondLength);
        // Gives roughly a 2:3 width-to-length head. For example, a head length of 12 gives a base
        // width of about 8.
        double arrowHeadWidth = arrowHeadLength * 0.666;
        Path2D triangle = createArrowHeadTriangle(bondLength, arrowHeadLength, arrowHeadWidth);
        Area a = new Area();
        Stroke tail = new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        // The tail stops where the head's base starts, and the union with the triangle absorbs the
        // tail's round cap.
        a.add(new Area(tail.createStrokedShape(new Line2D.Double(0.0, 0.0, bondLength - arrowHeadLength, 0.0))));
        a.add(new Area(triangle));
        // Built along +x from the origin and then aligned, so the tip lands on the second
        // endpoint.
        return positionShape(a);
    }

    /**
     * Calculates the arrows size in a regular way but the shape varies for short bonds.
     * If the bond is shorter than 75% of the default value it appears different than usual.
     *
     * @param bondLength bondLenght of the current bond
     * @return calculated set back of the coordinate bond's arrow back
     */
    private double calculateArrowHeadLength(final double bondLength) {
        double limit = getConfiguration().getGraphicalBondLength() * COORDINATE_BOND_LENGTH_MULTIPLIER;
        double defaultBondLength = getConfiguration().getScaledBondLength();
        double arrowHeadLength = defaultBondLength / 4;
        if (bondLength < limit) {
            // For q = bondLength / limit in (0, 1), 1 + ln q never exceeds q, so the factor works
            // out to q, floored at 0.666. With limit 30 and a scaled length of 40, a 24-unit bond
            // gets 10 × 0.8 = 8. A zero-length bond gets a factor of 0.666 rather than NaN.
            double maxOfQ = Math.max(bondLength / limit, 1 + Math.log(bondLength / limit));
            arrowHeadLength *= Math.max(maxOfQ, 0.666);
        }
        return arrowHeadLength;
    }

    /**
     * Creates a model arrowhead triangle with the given blueprints.
     *
     * @param bondLength the length of the current bond
     * @param arrowHeadLength the length of the arrow head (the side line of the triangle)
     * @param arrowHeadWidth the full length of the arrowhead bottom
     * @return triangle path
     */
    private Path2D createArrowHeadTriangle(final double bondLength, final double arrowHeadLength,
            final double arrowHeadWidth) {
        Path2D triangle = new Path2D.Double();
        // The base is perpendicular to the axis and centred on it at x = bondLength -
        // arrowHeadLength; the tip is at (bondLength, 0).
        triangle.moveTo(bondLength - arrowHeadLength, -arrowHeadWidth / 2);
        triangle.lineTo(bondLength - arrowHeadLength, arrowHeadWidth / 2);
        triangle.lineTo(bondLength, 0);
        triangle.closePath();
        return triangle;
    }

}
