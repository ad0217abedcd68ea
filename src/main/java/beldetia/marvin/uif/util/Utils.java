package beldetia.marvin.uif.util;

/**
 * Checks for workarounds that some display environments need.
 */
public class Utils {

	private Utils() {
	}

	/**
	 * Tells whether bond colours must be painted with a two-point {@link java.awt.GradientPaint}
	 * instead of a {@link java.awt.LinearGradientPaint}. The Java 2D pipelines this library runs on
	 * all paint linear gradients, so no workaround is needed.
	 *
	 * @return false
	 */
	public static boolean needsMRVGUI2915Workaround() {
		return false;
	}
}
