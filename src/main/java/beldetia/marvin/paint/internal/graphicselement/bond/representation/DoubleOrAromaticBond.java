package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.ShapeCalculator;
import beldetia.struc.MolBond;

/**
 * Creates the shape of a double or aromatic bond.
 * Drawn like an aromatic bond with shorter dashes and longer gaps on the dashed side.
 *
 */
public class DoubleOrAromaticBond extends AromaticBond {

    public DoubleOrAromaticBond(final MolBond bond, final BondConfigurer configuration,
            final ShapeCalculator mainShapeCalculator) {
        super(bond, configuration, mainShapeCalculator);
    }

    @Override
    protected float getDashLenght() {
        // A 2-width dash and a 4-width gap, against 4 and 2.5 in AromaticBond. At width 1 the
        // pattern repeats every 6 units.
        return getConfiguration().getLineWidth(getBond()) * 2f;
    }

    @Override
    protected float getSkipLength() {
        return getConfiguration().getLineWidth(getBond()) * 4f;
    }
}
