/*
 * Draws a bond as three parallel lines, like TripleBond, but half as far apart and all dashed.
 * Each dash and each gap is one fifth of the bond length. The outer lines start one dash later
 * than the centre line, so their dashes fall in the centre line's gaps. If BasicStroke rejects the
 * dash pattern, each stroke falls back to a solid line.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.AbstractBondPaint;
import beldetia.marvin.paint.internal.graphicselement.bond.paint.SingleOrDoubleBondPaint;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class SingleOrDoubleBond extends TripleBond {

    public SingleOrDoubleBond(MolBond bond, BondConfigurer configuration) {
        super(bond, configuration);
    }

    /**
     * With dash and gap both length/5, a bond of length 50 gives the centre line dashes at 0-10,
     * 20-30 and 40-50, before round caps extend them.
     */
    private final int DASH_COUNT = 5;

    @Override
    protected Stroke createCentralStroke(double strokeSize) {
        // Phase 0 makes the centre line start with a dash, so it shows three dashes.
        try {
            return new BasicStroke(
                    (float) strokeSize,
                    BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_ROUND, 0.1f, calculateDashPattern(),
                    0
            );
        } catch (IllegalArgumentException ex) {
            return new BasicStroke((float) strokeSize, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.1f);
        }
    }

    @Override
    protected Stroke createSideStroke(double strokeSize) {
        try {
            // A phase of one dash length makes the outer lines start in a gap, giving dashes at
            // 10-20 and 30-40 for length 50.
            return new BasicStroke(
                    (float) strokeSize,
                    BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_ROUND,
                    0.1f,
                    calculateDashPattern(),
                    getDashLength()
            );
        } catch (IllegalArgumentException ex) {
            return new BasicStroke((float) strokeSize, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.1f);
        }
    }

    @Override
    protected AbstractBondPaint createPaintInstance() {
        return new SingleOrDoubleBondPaint();
    }

    @Override
    protected double getSpacing() {
        // Halves the configured spacing that TripleBond uses.
        return super.getSpacing() * 0.5;
    }

    private float[] calculateDashPattern() {
        return new float[]{getDashLength(), getDashLength()};
    }

    private float getDashLength() {
        return (float) (getLength() / DASH_COUNT);
    }
}
