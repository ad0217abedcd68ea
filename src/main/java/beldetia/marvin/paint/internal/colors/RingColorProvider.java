/*
 * Chooses one color for a ring drawn across several bonds. calculateColor is called for each ring
 * bond, widening the z range and keeping a color only while every bond so far resolves to the same
 * set color or to same-colored atoms. Once they differ, the ring is marked non-homogeneous for
 * good. getColoredPaint falls back to default color 0 when no shared color remains and fogs it at
 * the middle of the collected z range.
 */
package beldetia.marvin.paint.internal.colors;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.CTransform3D;
import beldetia.struc.MDocument;
import beldetia.struc.MolBond;

import java.awt.Color;
import java.awt.Paint;

public class RingColorProvider extends AbstractColorProvider {

    private Color ringColor = null;
    /**
     * This class only ever changes it from true to false, so one mismatching bond turns off the
     * shared color for all later bonds.
     */
    private boolean ringCanBeColoredHomogeneously = true;
    private final FogCalculator fogCalculator;
    private FogCalculationContext fogCalculationContext;

    public RingColorProvider(MDocument document, MolPainterCommon common, ColorCollection colors, CTransform3D transformMatrix, FogCalculator fogCalculator) {
        super(document, common, colors);
        this.fogCalculator = fogCalculator;
        // A matrix-only context, whose z range is filled only by calculateColor.
        this.fogCalculationContext = new FogCalculationContext(transformMatrix);
    }

    @Override
    public Paint getColoredPaint() {
        if (ringColor == null) {
            ringColor = ColorCollection.getColor(0, !ColorCollection.isLight(getBackground()));
        }
        createFoggyColor();
        return ringColor;
    }

    public void calculateColor(MolBond molBond) {
        fogCalculationContext.setZSpreading(molBond);
        if (!ringCanBeColoredHomogeneously) {
            ringColor = null;
            return;
        }
        if (ringColor == null) {
            ringColor = getHomogenBondColor(molBond);
        } else {
            Color bondColor = getHomogenBondColor(molBond);
            // If looking up this bond's color cleared the homogeneity flag, the first branch is
            // skipped and the second clears the color.
            if (ringCanBeColoredHomogeneously && bondColor != ringColor) {
                ringColor = null;
                ringCanBeColoredHomogeneously = false;
            } else if (!ringCanBeColoredHomogeneously) {
                ringColor = null;
            }
        }
    }

    private Color getHomogenBondColor(MolBond molBond) {
        if (!ringCanBeColoredHomogeneously) {
            return null;
        }

        Color color = getBondSetColor(molBond);
        if (color != null) {
            return color;
        }
        return getBondColorByAtoms(molBond);
    }

    private Color getBondColorByAtoms(MolBond molBond) {
        Color atom1Color = getAtomColor(molBond.getAtom1());
        Color atom2Color = getAtomColor(molBond.getAtom2());

        // A null color or differing atom colors mark the whole ring as non-homogeneous.
        boolean sameColors = (atom1Color != null) && (atom1Color == atom2Color);
        if (sameColors) {
            return atom1Color;
        }
        ringCanBeColoredHomogeneously = false;
        return null;
    }

    private void createFoggyColor() {
        final int fogFactor = common.getFogFactor();
        if (fogFactor != 0) {
            double maxZCoordinate = fogCalculationContext.getMaxZCoordinate();
            double minZCoordinate = fogCalculationContext.getMinZCoordinate();
            ringColor = fogCalculator.applyFogCalculationFor(ringColor, (minZCoordinate + maxZCoordinate) / 2);
        }
    }
}
