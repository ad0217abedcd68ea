/*
 * Fades colors toward the background in proportion to depth. The context supplies the z range and
 * a factor based on molecule size, applyFogCalculationFor turns the given z into an intensity, and
 * the color is then blended with the background by that intensity.
 */
package beldetia.marvin.paint.internal.colors;

import java.awt.Color;

public class DefaultFogCalculator implements FogCalculator {
    private final FogCalculationContext calculationContext;

    private final Color backgroundColor;
    private final int fogFactor;
    /**
     * Holds the z of the latest call and is read by calcFogIntensity, so the two calls share this
     * state.
     */
    private double screenCoordZ;


    /**
     * Creates a default fog calculator.
     * @param backgroundColor to set fog color.
     * @param fogFactor of paint setup.
     * @param calculationContext the value object that contains valuable information for fog calculation.
     */
    public DefaultFogCalculator(Color backgroundColor, int fogFactor, FogCalculationContext calculationContext) {
        this.backgroundColor = backgroundColor;
        this.fogFactor = fogFactor;
        this.calculationContext = calculationContext;
    }

    @Override
    public Color applyFogCalculationFor(Color color, double screenCoordZ) {
        this.screenCoordZ = screenCoordZ;
        double fogIntensity = calcFogIntensity();
        return applyFogFor(color, fogIntensity);
    }

    private double calcFogIntensity() {
        double fogIntensity = 0;
        double maxZcoordinate = calculationContext.getMaxZCoordinate();
        double minZcoordinate = calculationContext.getMinZCoordinate();
        double fogFactorForMolecule = calculationContext.getFogFactorConcerningMolecule();

        // A flat structure gets zero intensity, so its colors stay unchanged.
        if (calculationContext.isReal3D()) {
            fogIntensity = (fogFactorForMolecule * fogFactor) / 50;
            // Example: molecule factor 0.5 and fog factor 50 give 0.5; z at the minimum gives
            // proportion 1 and intensity 0.45, and z at the maximum gives 0.
            double coordZProportion = (maxZcoordinate - screenCoordZ) / (maxZcoordinate - minZcoordinate);
            fogIntensity = fogIntensity * coordZProportion * 0.9;
        }
        return fogIntensity;
    }

    private Color applyFogFor(Color color, double fogIntensity) {
        // The intensity is made non-negative and capped at 1. Example: red 200 on background red
        // 255 at 0.45 becomes 0.55*200+0.45*255 = 224.75, truncated to 224; the result is opaque
        // since only RGB is blended.
        fogIntensity = Math.abs(fogIntensity);
        fogIntensity = Math.min(1.0, fogIntensity);
        int red = (int) ((1 - fogIntensity) * color.getRed() + fogIntensity * backgroundColor.getRed());
        int green = (int) ((1 - fogIntensity) * color.getGreen() + fogIntensity * backgroundColor.getGreen());
        int blue = (int) ((1 - fogIntensity) * color.getBlue() + fogIntensity * backgroundColor.getBlue());
        return new Color(red, green, blue);
    }

    /**
     * The same blend, but with an explicit background and factor instead of a context.
     */
    static Color applyFogFor(Color color, Color backgroundColor, double fogFactor) {
        fogFactor = Math.abs(fogFactor);
        fogFactor = Math.min(1.0, fogFactor);
        int red = (int) ((1 - fogFactor) * color.getRed() + fogFactor * backgroundColor.getRed());
        int green = (int) ((1 - fogFactor) * color.getGreen() + fogFactor * backgroundColor.getGreen());
        int blue = (int) ((1 - fogFactor) * color.getBlue() + fogFactor * backgroundColor.getBlue());
        return new Color(red, green, blue);
    }
}
