package beldetia.marvin.paint.internal;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Prepares graphics for painting labels.
 */
public class GraphicsConfigurator {

	/**
	 * Creates a copy of the context's graphics with the label font and colour and with antialiased
	 * text in fractional metrics, so labels are placed as they are measured.
	 *
	 * @param context the target graphics and the label settings
	 * @return the new graphics; the caller disposes it
	 */
	public Graphics2D createGraphics(GraphicsContext context) {
		Graphics2D g = (Graphics2D) context.getGraphics().create();
		g.setFont(context.getFont());
		g.setColor(context.getColor());
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		return g;
	}
}
