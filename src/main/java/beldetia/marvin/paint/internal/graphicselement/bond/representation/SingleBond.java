package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.AbstractBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.SingleBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.ShapeCalculator;
import beldetia.struc.MolBond;

import java.awt.Shape;

/**
 * Creates the shape of a single bond (bold, solid or wedged) by basic line and shape manipulations.
 * <code>getMainShapeCalculator</code> is the calculator that is used for the shape's creation.
 *
 */
public class SingleBond extends AbstractBondRepresentation {

    /**
     * Initialises the wrapper object of a single bond.
     *
     * @param bond the bond to paint
     * @param configuration the configuration object that determines the graphical appearance of the current bond
     * @param mainShapeCalculator the shape calculator that is responsible to create the basic shape of a bond
     */
    public SingleBond(final MolBond bond, final BondConfigurer configuration, final ShapeCalculator mainShapeCalculator) {
        super(bond, configuration, mainShapeCalculator);
    }

    /**
     * Creates the shape of the single bonds.
     *
     * @return the full graphical representation of the the bond as shape
     */
    @Override
    public Shape createBondShape() {
        // The calculator's shape is taken in bond-local coordinates along +x from the origin and
        // moved onto the endpoints. This needs a non-null calculator.
        return positionShape(getMainShapeCalculator().getShape(getBond(), getConfiguration()));
    }

    /**
     * Creates the paint used when this representation's <code>paint()</code> is called.
     *
     * @return a <code>SingleBondPaint</code>
     */
    @Override
    protected AbstractBondPaint createPaintInstance() {
        // Never null, so the default paint is never used for single bonds.
        return new SingleBondPaint();
    }
}
