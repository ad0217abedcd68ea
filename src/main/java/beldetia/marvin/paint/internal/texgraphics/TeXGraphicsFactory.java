package beldetia.marvin.paint.internal.texgraphics;

/**
 * Lays out atom labels.
 */
public class TeXGraphicsFactory {

	private TeXGraphicsFactory() {
	}

	/**
	 * @return the laid out label, or null for an empty label
	 */
	public static TeXGraphics getTeXGraphics(TeXGraphicsConfiguration configuration) {
		String label = configuration.getLabel();
		if (label == null || label.isEmpty()) {
			return null;
		}
		return new TeXGraphics(configuration);
	}
}
