/*
 * Works out the Paint for one bond from either a forced color or the two end atoms' colors; a bond
 * set color can override the atom colors, which may then be dimmed and, in 3D, fogged by depth.
 * getColoredPaint returns a plain color when both ends match or the end points coincide, and
 * otherwise a gradient running from one end point to the other.
 */
package beldetia.marvin.paint.internal.colors;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.uif.util.Utils;
import beldetia.struc.DPoint3;
import beldetia.struc.MolBond;
import beldetia.util.Pair;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.geom.Point2D;

/**
 * Calculates the {@link Paint} used for bond painting.
 * Holds information about the bond coloring context to be able recalculate the current painting color
 * while drawing bond parts.
 */
public class BondColorProvider extends AbstractColorProvider {
    private final MolBond bond;
    private Color forcedColor = null;
    /**
     * Screen end points of the bond; index 0 takes the left color and index 1 the right.
     */
    private final Point2D[] endPoints;
    private GraphicalPointCalculator transformer;
    private final FogCalculator fogCalculator;


    public BondColorProvider(MolBond bond, Color forcedColor,
                             Point2D[] endPoints, MolPainterCommon common, ColorCollection colors,
                             GraphicalPointCalculator transformer, FogCalculator fogCalculator) {
        super(bond.getParent().getDocument(), common, colors);
        this.bond = bond;
        this.forcedColor = forcedColor;
        this.endPoints = endPoints;
        this.transformer = transformer;
        this.fogCalculator = fogCalculator;
    }

    @Override
    public Paint getColoredPaint() {
        Pair<Color, Color> colorPair = getBondColors();

        if (areEqualColors(colorPair)) {
            return colorPair.left();
        }
        // Coincident end points give no direction for a gradient, and LinearGradientPaint rejects
        // equal start and end points, so a plain color is returned.
        if (areEqualPoints(endPoints[0], endPoints[1])) {
            return colorPair.left();
        }
        if (Utils.needsMRVGUI2915Workaround()) {
            return new GradientPaint( //
                  endPoints[0], colorPair.left(), //
                  endPoints[1], colorPair.right());
        }
        // The left color fills up to 49% of the bond, blends until 55%, and the right color fills
        // the rest; on a 100 pixel bond the switch happens between 49 and 55 pixels.
        float[] fractions = {0.49f, 0.55f};
        return new LinearGradientPaint( //
                endPoints[0], endPoints[1], //
                fractions, //
                new Color[]{colorPair.left(), colorPair.right()});
    }

    private boolean areEqualColors(Pair<Color, Color> colors) {
        return colors.equals();
    }

    private boolean areEqualPoints(Point2D one, Point2D other) {
        return one.equals(other);
    }

    private Pair<Color,Color> getBondColors() {
        // A forced color wins outright and skips set coloring, dimming and fog.
        if (forcedColor != null) {
            return new Pair<>(forcedColor, forcedColor);
        }
        Color color1 = getAtomColor(bond.getAtom1());
        Color color2 = getAtomColor(bond.getAtom2());
        // A bond set color, when present, replaces both atom colors.
        Pair<Color, Color> colorPair = calculateBondSetColor(new Pair<>(color1, color2));

        if (isDimmedColorDrawing()) {
            colorPair.setLeft(calculateDimmedColor(colorPair.left()));
            colorPair.setRight(calculateDimmedColor(colorPair.right()));
        }

        return createFoggyColors(colorPair);
    }

    private Pair<Color,Color> calculateBondSetColor(Pair<Color,Color> colorPair) {
        Color bondSetColor = getBondSetColor(bond);
        if (bondSetColor != null) {
            colorPair.setLeft(bondSetColor);
            colorPair.setRight(bondSetColor);
        }
        return colorPair;
    }

    private Pair<Color,Color> createFoggyColors(Pair<Color,Color> colorPair) {
        // Fog applies only when the parent structure is 3D. calcGP is called on each atom's
        // location before its z is passed as the fog depth, and a pair that was equal before
        // fogging takes atom 1's fogged color for both ends.
        boolean is3D = bond.getParent().getDim() == 3;
        if (is3D) {
            boolean sameColor = colorPair.equals();
            DPoint3 location = bond.getAtom1().getLocation();
            transformer.calcGP(location);
            Color color = fogCalculator.applyFogCalculationFor(colorPair.left(), location.z);
            colorPair.setLeft(color);
            if (sameColor) {
                colorPair.setRight(color);
            } else {
                location = bond.getAtom2().getLocation();
                transformer.calcGP(location);
                color = fogCalculator.applyFogCalculationFor(colorPair.right(), location.z);
                colorPair.setRight(color);
            }
        }
        return colorPair;
    }
}
