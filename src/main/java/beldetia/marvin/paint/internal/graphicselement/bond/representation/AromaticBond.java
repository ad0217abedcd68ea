package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.ShapeCalculator;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;

/**
 * Creates the shape of an aromatic bond type.
 * Derives from <code>DoubleBond</code>to utilize the line type alignments.
 * Makes use of a dashed Line2D on one side.
 *
 */
public class AromaticBond extends DoubleBond {

    public AromaticBond(final MolBond bond, final BondConfigurer configuration, final ShapeCalculator mainCalculator) {
        super(bond, configuration, mainCalculator);
    }

    protected float getSkipLength() {
        return getConfiguration().getLineWidth(getBond()) * 2.5f;
    }

    protected float getDashLenght() {
        return getConfiguration().getLineWidth(getBond()) * 4f;
    }

    @Override
    protected BasicStroke createSideStroke() {
        // Only the side line is dashed; the main line still comes from the main shape calculator.
        // At width 1 the pattern repeats every 6.5 units, and round caps lengthen each visible
        // dash by one width.
        return new BasicStroke(getConfiguration().getLineWidth(getBond()), BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND, BASIC_MITERLIMIT, new float[]{getDashLenght(), getSkipLength()}, 0.0f);
    }

}
