package beldetia.marvin.paint.internal.graphicselement.bond.paint.strategies;

import java.awt.Graphics;

import org.apache.batik.svggen.SVGGraphics2D;
import org.freehep.graphicsio.emf.EMFGraphics2D;
import org.freehep.graphicsio.pdf.PDFGraphics2D;

/**
 * Selects the paint strategy based on the image format.
 * {@link GradientUnsupportedPaintStrategy} is used for formats without gradient support, otherwise
 * {@link GradientSupportedPaintStrategy} (for screen-related functions).
 *
 */
public class PaintStrategySelector {

    /**
     * Selects the paint strategy for the given {@link Graphics} instance.
     * Currently supported:
     * <ul>
     * <li>{@link GradientSupportedPaintStrategy} (default)</li>
     * <li>{@link GradientUnsupportedPaintStrategy} (EMF, PDF, SVG)</li>
     * </ul>
     *
     * @param g the {@link Graphics} instance to select the strategy for
     * @return the corresponding {@link PaintStrategy} instance
     */
    public static PaintStrategy getStrategyFor(final Graphics g) {
        // EMF, PDF and SVG graphics get the two-colour fallback. Every other Graphics gets the
        // gradient strategy, including null, since instanceof is false for null.
        if (g instanceof EMFGraphics2D || g instanceof PDFGraphics2D || g instanceof SVGGraphics2D) {
            // A new instance is created on each call; neither strategy keeps any state.
            return new GradientUnsupportedPaintStrategy();
        }
        return new GradientSupportedPaintStrategy();
    }
}
