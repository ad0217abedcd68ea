/*
 * Computes an atom label's color. It starts from the foreground, and unselected atoms at rendering
 * styles up to STICKS take the atom's scheme color instead. Optional dimming and depth fog at the
 * label's screen z follow. The color is recomputed on every getColoredPaint call.
 */
package beldetia.marvin.paint.internal.colors;

import beldetia.marvin.paint.constants.RenderingStyle;
import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;

import java.awt.Color;
import java.awt.Paint;

/**
 * Used to provide the {@link Paint} for the atom labels.
 */
public class LabelColorProvider extends AbstractColorProvider {

    private final MolAtom molAtom;
    private final DPoint3 screenCoordinate;
    private final FogCalculator fogCalculator;
    /**
     * Written by provideColor and returned by getColoredPaint.
     */
    private Color color;

    public LabelColorProvider(
            MolAtom molAtom, DPoint3 screenCoordinate,
            MolPainterCommon common, ColorCollection colors,
            FogCalculator fogCalculator) {
        super(molAtom.getParent().getDocument(), common, colors);
        this.molAtom = molAtom;
        this.screenCoordinate = screenCoordinate;
        this.fogCalculator = fogCalculator;
    }

    @Override
    public Paint getColoredPaint() {
        provideColor();
        return color;
    }

    private void provideColor() {
        boolean selected = molAtom.isSelected();
        color = colors.getForeground();
        RenderingStyle renderingStyle = RenderingStyle.get(common.getDispopts());
        // Selected atoms, and styles above STICKS, keep the foreground color.
        if (!selected && renderingStyle.lessOrEquals(RenderingStyle.STICKS)) {
            color = getAtomColor(molAtom);
        }
        if (isDimmedColorDrawing()) {
            color = calculateDimmedColor(color);
        }
        createFoggyColor();
    }

    private void createFoggyColor() {
        final int fogFactor = common.getFogFactor();
        // A fog factor of 0 skips the fog step, so the color is returned unfogged.
        if (fogFactor != 0) {
            color = fogCalculator.applyFogCalculationFor(color, screenCoordinate.z);
        }
    }

}
