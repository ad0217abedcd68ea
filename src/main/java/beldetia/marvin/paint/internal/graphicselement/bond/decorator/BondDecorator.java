package beldetia.marvin.paint.internal.graphicselement.bond.decorator;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolBond;

import java.awt.Graphics2D;

/**
 * All bond decorators should implement this interface.
 *
 */
public interface BondDecorator
{
    /**
     * Checks whether the decorator is acceptable on a specified bond or not
     *
     * @param bond the {@link MolBond bond} to check with
     * @return true, if the decorator could be applied to the specified bond, false otherwise
     */
    boolean isApplicableTo(MolBond bond);

    /**
     * Paints the decoration the specified bond.
     *
     * @param bond the specified bond.
     * @param config the bond configuration
     * @param graphics the graphics to paint the decoration
     */
    void decorateBond(MolBond bond, BondConfigurer config, Graphics2D graphics);
}
