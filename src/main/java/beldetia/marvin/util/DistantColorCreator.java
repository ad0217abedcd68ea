package beldetia.marvin.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks colours that stand apart from colours already in use.
 */
public class DistantColorCreator {

	/**
	 * The colours to choose from: 24 hues, each strong and pale, bright and dark.
	 */
	private final List<Color> candidates = new ArrayList<Color>();

	public DistantColorCreator() {
		for (int hue = 0; hue < 24; hue++) {
			for (float saturation : new float[] {1f, 0.55f}) {
				for (float brightness : new float[] {1f, 0.65f}) {
					candidates.add(Color.getHSBColor(hue / 24f, saturation, brightness));
				}
			}
		}
	}

	/**
	 * Chooses the colours one by one, each the candidate farthest in RGB from the colours to avoid
	 * and from those chosen before it.
	 *
	 * @param n how many colours to give
	 * @param avoid the colours in use; null entries are passed over
	 * @return n colours
	 */
	public List<Color> generateColors(int n, List<Color> avoid) {
		List<Color> taken = new ArrayList<Color>();
		for (Color c : avoid) {
			if (c != null) {
				taken.add(c);
			}
		}
		List<Color> result = new ArrayList<Color>();
		for (int i = 0; i < n; i++) {
			Color best = null;
			double bestDistance = -1;
			for (Color candidate : candidates) {
				double distance = Double.MAX_VALUE;
				for (Color c : taken) {
					distance = Math.min(distance, distance2(candidate, c));
				}
				if (distance > bestDistance) {
					best = candidate;
					bestDistance = distance;
				}
			}
			result.add(best);
			taken.add(best);
		}
		return result;
	}

	private static double distance2(Color a, Color b) {
		double dr = a.getRed() - b.getRed();
		double dg = a.getGreen() - b.getGreen();
		double db = a.getBlue() - b.getBlue();
		return dr * dr + dg * dg + db * db;
	}
}
