package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.AbstractBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.strategies.PaintStrategySelector;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.ShapeCalculator;
import beldetia.struc.MolBond;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Defines the common ancestor of bond types.
 * Provides the endpoints and the required calculators to operate.
 * The final {@link AbstractBondRepresentation} implementations
 * are public accessible only as {@link BondRepresentation}.
 *
 */
public abstract class AbstractBondRepresentation implements BondRepresentation {

    /**
     * The miter limit is globally applied on MiterJoins that used to draw the bonds.
     * Angles below 11.5° are cut at the corners.
     */
    protected final float BASIC_MITERLIMIT = 10f;

    private final MolBond bond;

    private final BondConfigurer configuration;

    /**
     * Taken once at construction; getEndPoints and getLength use this array, while subclasses that
     * call getEndingPoints themselves look the points up again.
     */
    private final Point2D[] endPoints;

    private final ShapeCalculator mainShapeCalculator;

    /**
     * Creates a new object with the given bond and the configuration.
     *
     * @param bond  the bond that is to be represented by this instance
     * @param configuration the configuration used to access the drawing settings
     * @param mainShapeCalculator the shape calculator that is to be used for various bondtypes
     */
    public AbstractBondRepresentation(final MolBond bond, final BondConfigurer configuration,
            final ShapeCalculator mainShapeCalculator) {
        this.bond = bond;
        this.configuration = configuration;
        // Runs through the accessors, so bond and configuration must be assigned first. A subclass
        // overriding these accessors would run before its own fields are set.
        this.endPoints = getConfiguration().getEndingPoints(getBond());
        // May be null, as in AnyBond, CoordinateBond and DoubleCisOrTransBond. Only
        // representations that call getMainShapeCalculator need one.
        this.mainShapeCalculator = mainShapeCalculator;
    }

    /**
     * Creates the shape that represents the bond graphically.
     *
     * @return the graphical representation of the bond as polygon
     */
    protected abstract Shape createBondShape();

    /**
     * Paints itself on the given Graphics by the bond's shape and paint.
     *
     * @param g the Graphics that is to be painted on.
     */
    @Override
    public final void paint(final Graphics2D g) {
        // The shape is built first because the paint is computed from its outline.
        Shape shape = createBondShape();
        Paint bondPaint = createBondPaint(shape);
        // The strategy is picked on each call from the runtime Graphics type. The same bond
        // therefore gets a gradient on screen and two flat colours in EMF, PDF or SVG output.
        PaintStrategySelector.getStrategyFor(g).execute(g, shape, getEndPoints(), bondPaint);
    }

    /**
     * Gets the bounding box of the bond's complete shape.
     * This does not take into account the possible atom aliases at the bond endings that don't fit the set bond lenght.
     *
     * @return  the bounding box of the bond's shape
     */
    @Override
    public final Rectangle2D getBounds() {
        // Rebuilds the whole shape on every call; no shape is cached.
        return createBondShape().getBounds2D();
    }
    
    /**
     * The smallest displayable shape that represents the bond.
     * @return The basic bond shape
     */
    @Override
    final public Shape getBondShape() {
        return createBondShape();
    }

    /**
     * Creates the paint of the bond from {@link #createPaintInstance()}.
     * If the paint instance is <code>null</code> then the default is used.
     *
     * @param bondShape the outline of the bond, needed for the calculation of the inhomogen colours
     * @return graphical settings of a concrete bond
     */
    protected final Paint createBondPaint(final Shape bondShape) {
        AbstractBondPaint paint = createPaintInstance();
        if (paint != null) {
            return paint.getPaint(bond, bondShape, configuration);
        }
        // Used whenever a subclass leaves createPaintInstance returning null.
        return AbstractBondPaint.createDefaultPaint().getPaint(bond, bondShape, configuration);
    }

    /**
     * Gets the calculator that is used to create the main shape of the bond.
     * @return the calculator of the main shape
     */
    protected ShapeCalculator getMainShapeCalculator() {
        return mainShapeCalculator;
    }

    /**
     * Creates the paint for the bond. Returns <code>null</code> by default.
     *
     * @return Graphical settings of the current bond.
     */
    protected AbstractBondPaint createPaintInstance() {
        return null;
    }

    /**
     * Gets the points between which the bond connects.
     *
     * @return the endpoints of the bond
     */
    protected Point2D[] getEndPoints() {
        return endPoints;
    }

    /**
     * Gets back the current bond that is represented by the current instance.
     * @return  the actual represented bond
     */
    protected MolBond getBond() {
        return bond;
    }

    /**
     * Gets the configuration that is used to provide data required for the creation of the various shapes.
     *
     * @return the configuration
     */
    protected BondConfigurer getConfiguration() {
        return configuration;
    }

    /**
     * Gets the length of the bond .
     *
     * @return the lenght of the bond
     */
    protected double getLength() {
        // Expects at least two endpoints.
        return getEndPoints()[0].distance(getEndPoints()[1]);
    }

    /**
     * Aligns the shape with respect to {@link AbstractBondRepresentation#getEndPoints()}.
     * The shape is moved to the first endpoint and rotated
     * towards the second endpoint.
     * @param shape  the bond shape to align
     * @return the aligned shape
     */
    protected Shape positionShape(final Shape shape) {
        Point2D[] endPoints = getEndPoints();
        // Direction from endpoint 0 to endpoint 1, in radians within (-π, π]. For example, (0,0)
        // to (0,10) gives π/2.
        double angle = Math.atan2(endPoints[1].getY() - endPoints[0].getY(), endPoints[1].getX() - endPoints[0].getX());
        AffineTransform at = new AffineTransform();
        // Translate then rotate means points are rotated first and then moved. The model shape
        // must therefore lie along +x from the origin, with y as the offset across the bond; the
        // point (length, 0) lands on endpoint 1.
        at.translate(endPoints[0].getX(), endPoints[0].getY());
        at.rotate(angle);
        return at.createTransformedShape(shape);
    }
}
