package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.ShapeCalculator;
import beldetia.struc.MolBond;

/**
 * Creates the shape of a single or aromatic bond.
 * Drawn like an aromatic bond with short dashes and long gaps on the dashed side.
 *
 */
public class SingleOrAromaticBond extends AromaticBond {

    public SingleOrAromaticBond(final MolBond bond, final BondConfigurer configuration,
            final ShapeCalculator mainShapeCalculator) {
        super(bond, configuration, mainShapeCalculator);
    }

    @Override
    protected float getDashLenght() {
        // A 1.5-width dash and a 4.5-width gap, repeating every 6 widths. At width 1, round caps
        // make each visible dash 2.5 long and leave 3.5 empty.
        return getConfiguration().getLineWidth(getBond()) * 1.5f;
    }

    @Override
    protected float getSkipLength() {
        return getConfiguration().getLineWidth(getBond()) * 4.5f;
    }
}
