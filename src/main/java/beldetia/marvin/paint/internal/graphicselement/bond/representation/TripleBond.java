/*
 * Builds a bond outline from three parallel lines laid along the x axis, from 0 to getLength().
 * The lines sit at y = -spacing, 0 and +spacing. Their stroked outlines are merged into one Area,
 * which positionShape then places. Subclasses change the look through three hooks: getSpacing,
 * createSideStroke and createCentralStroke. SingleOrDoubleBond uses these hooks to draw dashed
 * lines.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.AbstractBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.TripleBondPaint;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Line2D;

public class TripleBond extends AbstractBondRepresentation {

    public TripleBond(MolBond bond, BondConfigurer configuration) {
        super(bond, configuration, null);
    }

    @Override
    public Shape createBondShape() {
        Area resultArea = new Area();

        // For example, a spacing of 3 puts the lines at y = -3, 0 and 3.
        double bondSpacing = getSpacing();
        double strokeSize = getConfiguration().getLineWidth(getBond());
        Line2D line1 = new Line2D.Double(
                0,
                -bondSpacing,
                getLength(),
                -bondSpacing
        );
        Line2D line2 = new Line2D.Double(
                0,
                0,
                getLength(),
                0
        );
        Line2D line3 = new Line2D.Double(
                0,
                bondSpacing,
                getLength(),
                bondSpacing
        );

        // Both outer lines share one stroke object, so a subclass's side stroke applies to both.
        Stroke stroke1 = createSideStroke(strokeSize);
        Stroke stroke2 = createCentralStroke(strokeSize);

        // Adding to the Area merges the outlines, so touching round caps become one region.
        resultArea.add(new Area(stroke1.createStrokedShape(line1)));
        resultArea.add(new Area(stroke2.createStrokedShape(line2)));
        resultArea.add(new Area(stroke1.createStrokedShape(line3)));

        return positionShape(resultArea);
    }

    /**
     * Hook for subclasses; by default it uses the configured line spacing.
     */
    protected double getSpacing() {
        return getConfiguration().getLineSpacing();
    }

    /**
     * By default the outer lines look the same as the centre line; overriding this lets them
     * differ.
     */
    protected Stroke createSideStroke(double strokeSize) {
        return createCentralStroke(strokeSize);
    }

    protected Stroke createCentralStroke(double strokeSize) {
        return new BasicStroke(
                (float) strokeSize,
                BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND
        );
    }

    @Override
    protected AbstractBondPaint createPaintInstance() {
        return new TripleBondPaint();
    }
}
