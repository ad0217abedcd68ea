package beldetia.marvin.paint.internal.graphicselement.bond;

import beldetia.marvin.paint.constants.AnyBondStyle;
import beldetia.marvin.paint.constants.CoordinateBondOnMulticenterStyle;
import beldetia.marvin.paint.constants.CoordinateBondStyle;
import beldetia.marvin.paint.internal.colors.BondColorProvider;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.struc.MolBond;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * The settings that the bonds of one paint are drawn with.
 * Lengths and widths are in device pixels.
 */
public interface BondConfigurer {

    /**
     * Gets the points between which the bond is drawn.
     *
     * @param bond the bond
     * @return a new array: the atom 1 end and the atom 2 end, shortened at visible atom labels
     *         unless {@link #disableCapCalculation()} was called
     */
    Point2D[] getEndingPoints(MolBond bond);

    /**
     * @param bond the bond
     * @return the width of the bond's lines
     */
    float getLineWidth(MolBond bond);

    /**
     * @return the distance between the middles of the lines of a double or triple bond
     */
    double getLineSpacing();

    /**
     * @return the width of bold bonds
     */
    double getBoldLineWidth();

    /**
     * @return the width of the wide end of a wedge
     */
    double getStereoLineWidth();

    /**
     * @param bond the bond
     * @return the length of a hash of a hashed bond
     */
    double getHashWidth(MolBond bond);

    /**
     * @return the gap between the hashes of a hashed bond
     */
    double getHashSpacing();

    /**
     * @return the standard bond length as drawn
     */
    double getGraphicalBondLength();

    /**
     * @return the standard bond length times the scale
     */
    double getScaledBondLength();

    /**
     * @param bond the bond
     * @return whether the label of atom 1 is drawn
     */
    boolean isLabel1Visible(MolBond bond);

    /**
     * @param bond the bond
     * @return whether the label of atom 2 is drawn
     */
    boolean isLabel2Visible(MolBond bond);

    AnyBondStyle getAnyBondStyle();

    CoordinateBondStyle getCoordinateBondStyle();

    CoordinateBondOnMulticenterStyle getCoordinateBondOnMulticenterStyle();

    Color getSelectionColor();

    Color getForegroundColor();

    /**
     * @return whether the order of the bonds of R-atoms is written on them
     */
    boolean isLigandOrderVisible();

    /**
     * @return whether the order is written for R-atoms of undefined R-groups too
     */
    boolean isLigandOrderVisibleForUndefined();

    /**
     * @return the label fonts
     */
    FontSettings getFontSettings();

    /**
     * Draws every bond in one colour.
     *
     * @param color the colour, or null to colour bonds by their atoms again
     */
    void setForcedColor(Color color);

    /**
     * Makes {@link #getEndingPoints(MolBond)} give the atom positions, with no shortening at labels.
     */
    void disableCapCalculation();

    /**
     * Creates the colouring of a bond.
     *
     * @param bond the bond
     * @return the colour provider of the bond between its ending points
     */
    BondColorProvider createColorProvider(MolBond bond);
}
