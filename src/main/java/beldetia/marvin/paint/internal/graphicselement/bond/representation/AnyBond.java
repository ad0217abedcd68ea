package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.constants.AnyBondStyle;
import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Creates the shape of a single, aromatic or aliphatic any bond type.<br>
 * The bond is drawn solid or dashed, depending on the configured style or,
 * in case of the automatic style, on the properties of the bond.
 *
 */
public class AnyBond extends AbstractBondRepresentation {

    /**
     * Initialises the representation of the any bond.
     *
     * @param bond the any bond to paint
     * @param configuration the configuration object that determines the graphical appearance of the current bond
     */
    public AnyBond(final MolBond bond, final BondConfigurer configuration) {
        // No main shape calculator; the shape is always a stroked line between the endpoints.
        super(bond, configuration, null);
    }

    /**
     * Creates the shape of the a, c, al, ar bond type with easy selectable method
     * {@link AnyBondStyle#getStyleFromPropertiesOf(MolBond)}.
     * The shape is always created from a line.
     *
     * @return the shape of the bond
     */
    @Override
    public Shape createBondShape() {
        AnyBondStyle style = getConfiguration().getAnyBondStyle();
        // AUTO is resolved on every call from the bond's properties. Any style other than DASHED
        // gives a solid line.
        if (style == AnyBondStyle.AUTO) {
            style = calculateStyle();
        }
        if (style == AnyBondStyle.DASHED) {
            return getDashedShape();
        } else {
            return getSolidShape();
        }
    }

    /**
     * Calculates the style from the endpoints' atoms properties.
     *
     * @return style of the bond
     */
    private AnyBondStyle calculateStyle() {
        return AnyBondStyle.getStyleFromPropertiesOf(getBond());
    }

    /**
     * Creates the solid shape of the bond.
     * Used only by the {@link AnyBond#createBondShape()} method
     * that decides on the shape to be created.
     *
     * @return the solid shape of the bond
     */
    private Shape getSolidShape() {
        return getShapeAsLineFrom(new BasicStroke(getConfiguration().getLineWidth(getBond()), BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND));
    }

    /**
     * Creates the dashed shape of the bond.
     * Used only by the {@link AnyBond#createBondShape()} method
     * that decides on the shape to be created.
     *
     * @return the dashed shape of the bond
     */
    private Shape getDashedShape() {
        float lineWidth = getConfiguration().getLineWidth(getBond());
        float[] dashPattern = getDashPattern(lineWidth);
        return getShapeAsLineFrom(createDashedBasicStroke(lineWidth, dashPattern));
    }

    /**
     * <p>Creates a BasicStroke according to the linewidth and the dashPattern array.
     * <p>If the dash pattern is not a number or both of its values are too small, a solid stroke is created.
     */
    private BasicStroke createDashedBasicStroke(final float lineWidth, final float[] dashPattern) {
        // BasicStroke rejects a dash array whose entries are all zero. A near-zero width, with
        // both entries below 0.001, therefore gets a solid stroke instead.
        if (Double.isNaN(dashPattern[0]) || Double.isNaN(dashPattern[1])
                || dashPattern[0] < 0.001 && dashPattern[1] < 0.001) {
            return new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        }
        // Phase 0 starts the pattern with a dash at endpoint 0.
        return new BasicStroke(lineWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, BASIC_MITERLIMIT, dashPattern, 0.0f);
    }

    /**
     * This method makes the shape from a line. Used partly by
     * the getDashedShape and getSolidShape 
     * @param basicStroke BasicStroke to create the shape from a virtual line
     * @return the shape of the ANY bond.
     */
    private Shape getShapeAsLineFrom(final BasicStroke basicStroke) {
        Point2D[] endPoints = getConfiguration().getEndingPoints(getBond());
        return basicStroke.createStrokedShape(new Line2D.Double(endPoints[0], endPoints[1]));
    }

    /**
     * Create the dash pattern for the basicStroke.
     * @param lineWidth from the configurer to calculate the pattern
     * @return the dash pattern for the basicStroke
     */
    private float[] getDashPattern(final double lineWidth) {
        // The dash is half the line width and the gap is three times it. At width 2 that is 1 on,
        // 6 off; round caps add a width to each dash, so about 3 is visible and 4 stays empty.
        return new float[]{(float) (lineWidth / 2), (float) (lineWidth * 3)};
    }

}
