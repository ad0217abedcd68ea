package beldetia.marvin.paint.internal.colors;

import java.awt.Color;

public interface FogCalculator {

    /**
     * Returns the color as it should appear at the given transformed z depth.
     */
    Color applyFogCalculationFor(Color color, double screenCoordZ);
}
