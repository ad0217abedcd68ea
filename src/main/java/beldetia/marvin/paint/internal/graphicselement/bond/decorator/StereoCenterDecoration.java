/*
 * Outlines a square centred on the midpoint of each bond that has flag bit 0x200 set. The square
 * is built around the origin, shifted sideways to match the bond's double-bond alignment, and then
 * rotated to the bond's direction and moved to the midpoint.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.decorator;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.DoubleBondAlignment;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

public class StereoCenterDecoration extends AbstractBondDecorator
{

    @Override
    public boolean isApplicableTo(MolBond bond)
    {
        return (bond.getFlags() & 0x200) != 0;
    }

    @Override
    public void decorateBond(MolBond bond, BondConfigurer config, Graphics2D graphics)
    {
        DoubleBondAlignment.Value alingment;

        alingment = DoubleBondAlignment.getAlignmentOf(bond, config.isLabel1Visible(bond), config.isLabel2Visible(bond));

        float lineWidth = config.getLineWidth(bond);
        double lineSpacing = config.getLineSpacing();
        double alingmentShift = 0;

        // The shift is half of line width plus spacing: with width 2 and spacing 6 it is +4 for
        // right alignment, -4 for left, and 0 otherwise.
        if (DoubleBondAlignment.Value.ALIGN_RIGHT == alingment)
        {
            alingmentShift = (lineWidth + lineSpacing) / 2;
        }
        else if (DoubleBondAlignment.Value.ALIGN_LEFT == alingment)
        {
            alingmentShift = -(lineWidth + lineSpacing) / 2;
        }

        // The half-side is the larger of the spacing and twice the width; with 2 and 6 it is 6,
        // giving a 12-unit square spanning y from -2 to 10 when shifted by 4.
        double sideSize = Math.max(lineSpacing, lineWidth * 2);

        Rectangle2D rect = new Rectangle2D.Double(-sideSize, alingmentShift - sideSize, sideSize * 2, sideSize * 2);

        // The outline is half the bond's line width, but never thinner than 1.
        Stroke sroke = new BasicStroke(Math.max(lineWidth / 2f, 1f));

        // Stroke and color are set on a copy so the caller's graphics keep their own settings.
        Graphics2D newGraphics = (Graphics2D) graphics.create();
        newGraphics.setStroke(sroke);
        newGraphics.setColor(getPaintingColorForDecorator(bond, config));
        newGraphics.draw(getTransformedShapeToHalfWayOnLine(rect, config.getEndingPoints(bond)[0], config.getEndingPoints(bond)[1]));

        newGraphics.dispose();
    }

}
