/*
 * Outlines a bond as a single dashed line drawn straight between the bond's end points. The dash
 * length is the configured hash width for this bond, and the gap is the configured hash spacing.
 * Unlike TripleBond, it builds no axis-aligned template and does not call positionShape.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.AbstractBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.TemporalPeptideBondPaint;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Line2D;

public class TemporalPeptideBond extends AbstractBondRepresentation {


    public TemporalPeptideBond(MolBond bond, BondConfigurer configuration) {
        super(bond, configuration, null);
    }

    @Override
    public Shape createBondShape() {
        double strokeSize = getConfiguration().getLineWidth(getBond());

        // Both values must be non-negative and not both zero, otherwise the BasicStroke
        // constructor throws IllegalArgumentException.
        float[] dash = new float[] {(float)getConfiguration().getHashWidth(getBond()), (float)getConfiguration().getHashSpacing()};
        BasicStroke basicStroke =  new BasicStroke(
                (float)strokeSize,
                BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND,
                1.0f,
                dash,
                0
        );
        // Returns the stroke's outline rather than the line, so the result is a fillable area.
        return basicStroke.createStrokedShape(new Line2D.Double(getEndPoints()[0], getEndPoints()[1]));
    }

    @Override
    protected AbstractBondPaint createPaintInstance() {
        return new TemporalPeptideBondPaint();
    }
}
