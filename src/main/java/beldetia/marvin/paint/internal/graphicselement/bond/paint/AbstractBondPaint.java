package beldetia.marvin.paint.internal.graphicselement.bond.paint;

import beldetia.marvin.paint.internal.colors.BondColorProvider;
import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolBond;

import java.awt.Paint;
import java.awt.Shape;

/**
 * Gives the paint that a bond's shape is filled with.
 */
public abstract class AbstractBondPaint {

    /**
     * Gets the paint of the bond: its colour, or a gradient from the colour of atom 1 to that of
     * atom 2 along the bond, as the configuration's {@link BondColorProvider} gives it.
     *
     * @param bond the bond
     * @param bondShape the outline of the bond in device coordinates
     * @param configuration the bond settings of the paint
     * @return a {@link java.awt.Color}, a {@link java.awt.LinearGradientPaint} or a
     *         {@link java.awt.GradientPaint}
     */
    public Paint getPaint(MolBond bond, Shape bondShape, BondConfigurer configuration) {
        return configuration.createColorProvider(bond).getColoredPaint();
    }

    /**
     * @return the paint of the bonds whose representation names none
     */
    public static AbstractBondPaint createDefaultPaint() {
        return new SingleBondPaint();
    }
}
