package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.LineShapeCalculator;
import beldetia.struc.MolBond;

/**
 * Creates the shape of a double cis, trans or unspecified bond
 * as a double bond whose main line is created by a {@link LineShapeCalculator}.
 *
 */
public class DoubleCisOrTransOrUnspecBond extends DoubleBond {

    /**
     * Initialises the representation of a double cis, trans or unspecified bond.
     *
     * @param bond the bond to paint
     * @param configuration the configuration object that determines the graphical appearance of the curent bond
     */
    public DoubleCisOrTransOrUnspecBond(final MolBond bond, final BondConfigurer configuration) {
        // The main line is always a plain LineShapeCalculator line; the side line and alignment
        // come from DoubleBond.
        super(bond, configuration, new LineShapeCalculator());
    }
}
