package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.DoubleBondAlignment;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.AbstractBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.DoubleBondPaint;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Line2D;

/**
 * Creates the shape of a double cis or trans bond as two crossing lines,
 * painted with centered alignment.
 *
 */
public class DoubleCisOrTransBond extends AbstractBondRepresentation {

    /**
     * Initialises the representation of a double cis or trans bond.
     *
     * @param bond the bond to paint
     * @param configuration the configuration object that determines the graphical appearance of the curent bond
     */
    public DoubleCisOrTransBond(final MolBond bond, final BondConfigurer configuration) {
        // No main shape calculator; both lines are built here.
        super(bond, configuration, null);
    }

    /**
     * Creates the shape of a double cis or trans bond from two lines
     * crossing each other in the middle of the bond.
     *
     * @return the shape of the bond
     */
    @Override
    public Shape createBondShape() {
        Area resultArea = new Area();
        double distance = getLength();
        // Each line runs from -h to +h and crosses the other at the midpoint. With width 1 and
        // spacing 4, h = 2.5, so the ends are 5 apart.
        double height = calculateLineSize() / 2;

        Line2D line1, line2;
        line1 = new Line2D.Double(0.0, -height, distance, height);
        line2 = new Line2D.Double(0.0, height, distance, -height);
        BasicStroke stroke = new BasicStroke(getConfiguration().getLineWidth(getBond()), BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND);
        resultArea.add(new Area(stroke.createStrokedShape(line1)));
        resultArea.add(new Area(stroke.createStrokedShape(line2)));
        return positionShape(resultArea);
    }

    @Override
    protected AbstractBondPaint createPaintInstance() {
        // Always centred, as the two crossing lines are symmetric about the axis.
        return new DoubleBondPaint(DoubleBondAlignment.Value.ALIGN_CENTER);
    }

    private double calculateLineSize() {
        return getConfiguration().getLineWidth(getBond()) + getConfiguration().getLineSpacing();
    }
}
