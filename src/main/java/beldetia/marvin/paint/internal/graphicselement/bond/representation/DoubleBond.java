package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.DoubleBondAlignment;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.DoubleBondAlignment.Value;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.bondoffset.DoubleBondOffsetCalculator;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.AbstractBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.DoubleBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.ShapeCalculator;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Line2D;

/**
 * Represents a double bond with lines versions.
 * Usually combined with the {@link DoubleBondAlignment}.
 *
 */
public class DoubleBond extends AbstractBondRepresentation {

    protected final DoubleBondAlignment.Value alignment;

    protected final double height;

    /**
     * Calculates the alignment based on the bond input data.
     * Extracts the main line from the parallel lines of the bond shape
     * to unify its handling by creating the double bond.
     *
     * @param bond the bond for which the calculation is necessary
     * @param configuration used to render the bond with special properties
     * @param mainCalculator creates the main line of the bond
     */
    public DoubleBond(final MolBond bond, final BondConfigurer configuration, final ShapeCalculator mainCalculator) {
        super(bond, configuration, mainCalculator);
        // Both values are fixed here, so later changes to label visibility or line spacing do not
        // affect this instance. Overrides of these methods run before subclass fields are set.
        this.alignment = calculateAlignment();
        this.height = calculateLineSize();
    }

    /**
     * Calculates the offsets of the outer lines of the double bond object to be painted.
     * The left and right offsets of the upper line are followed by those of the lower line.
     *
     * @return lengths to draw the segmeled second line with.
     */
    protected double[] calculateOffsets() {
        // Depends on alignment, which the constructor sets before any shape is built.
        DoubleBondOffsetCalculator offsetCalculator = new DoubleBondOffsetCalculator(getBond(), alignment, getConfiguration());
        return offsetCalculator.getOffsets();
    }

    /**
     * Gets the alignment of this current double bond
     * considering the visibilities.
     *
     * @return the Value of the alignment to be created
     */
    protected DoubleBondAlignment.Value calculateAlignment() {
        return DoubleBondAlignment.getAlignmentOf(getBond(),
                getConfiguration().isLabel1Visible(getBond()),
                getConfiguration().isLabel2Visible(getBond()));
    }

    /**
     * Creates the given paint for the double bond.
     * @return paint settings for a double bond without colour customizations.
     */
    @Override
    protected AbstractBondPaint createPaintInstance() {
        return new DoubleBondPaint(alignment);
    }

    /**
     * Creates the Shape of this current double bond type.
     *
     * @return the polygon of the target double bond.
     */
    @Override
    public Shape createBondShape() {
        Area result = new Area();
        double[] offsets = calculateOffsets();
        // Centred: no main line, just two side lines, each half the spacing from the axis. Offsets
        // 0 and 1 belong to the upper line, offsets 2 and 3 to the lower one.
        if (alignment.equals(Value.ALIGN_CENTER)) {
            result.add(createSideShape(offsets[0], offsets[1], -height / 2));
            result.add(createSideShape(offsets[2], offsets[3], height / 2));
        } else {
            // Left alignment uses the upper pair, any other alignment the lower one. offsets[idx]
            // is read before ++idx, so idx 0 yields offsets[0] and offsets[1].
            int idx = (alignment == Value.ALIGN_LEFT ? 0 : 2);
            result.add(createMainShape());
            result.add(createSideShape(offsets[idx], offsets[++idx], getAlignmentRelatedTranslationValue()));
        }

        return positionShape(result);
    }

    /**
     * Creates a side line of the bond, shortened by
     * the given offsets at its ends.
     *
     * @param leftOffset  where does the line end on the left end
     * @param rightOffset where does the line start on the right end
     * @param yTranslate  used to select the above or under line
     * @return line to be painted on the double bond
     */
    protected Area createSideShape(final double leftOffset, final double rightOffset, final double yTranslate) {
        // The line runs from leftOffset to length - rightOffset. With length 30 and both offsets
        // 4, it spans x = 4 to 26.
        Line2D line1 = new Line2D.Double(0.0 + leftOffset, yTranslate, getLength() - rightOffset, yTranslate);
        Stroke stroke1 = createSideStroke();
        return new Area(stroke1.createStrokedShape(line1));
    }

    /**
     * Overridden by AromaticBond to dash only the side line; the main line does not use this
     * stroke.
     */
    protected Stroke createSideStroke() {
        return new BasicStroke(getConfiguration().getLineWidth(getBond()), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    }

    /**
     * Creates the main line of the bond.
     * On various bond types, depending on {@link #getMainShapeCalculator()}
     *
     * @return the main line of the bond in an area container
     */
    private Area createMainShape() {
        return new Area(getMainShapeCalculator().getShape(getBond(), getConfiguration()));
    }

    /**
     * Gets the spacing between the lines of the double bond.
     *
     * @return double bond line spacing
     */
    protected double calculateLineSize() {
        return getConfiguration().getLineSpacing();
    }

    /**
     * With regards to alignment added to the main line Y axis.
     * @return the Y axis value that fits the given alignment.
     */
    private double getAlignmentRelatedTranslationValue() {
        // Right alignment shifts the side line by +height and left by -height; any other alignment
        // leaves it on the axis.
        double yTranslate = 0.0;
        if (alignment == Value.ALIGN_RIGHT) {
            yTranslate = height;
        } else if (alignment == Value.ALIGN_LEFT) {
            yTranslate = -height;
        }
        return yTranslate;
    }
}
