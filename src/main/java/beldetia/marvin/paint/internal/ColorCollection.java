package beldetia.marvin.paint.internal;

import java.awt.Color;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The colours of one paint: the background, the colours drawn on it, and the element and residue
 * colours. Equal colours are always the same {@link Color} instance, so callers may compare them
 * by identity.
 */
public class ColorCollection {

	/**
	 * Atomic numbers up to this one have a colour slot; higher ones take slot 0.
	 */
	private static final int MAX_ATNO = 137;

	/**
	 * Element colours for light backgrounds, index by atomic number; slot 0 is the default colour.
	 */
	private static final Color[] LIGHT_BG_COLORS = new Color[MAX_ATNO + 1];

	/**
	 * Element colours for dark backgrounds: the light background ones blended halfway to white.
	 */
	private static final Color[] DARK_BG_COLORS = new Color[MAX_ATNO + 1];

	private static final Map<Integer, Color> RESIDUE_TYPE_COLORS = new ConcurrentHashMap<Integer, Color>();
	private static final Map<Integer, Color> RESIDUE_SEQ_COLORS = new ConcurrentHashMap<Integer, Color>();

	/**
	 * The residue sequence colours run through the rainbow once in this many residues.
	 */
	private static final int RESIDUE_SEQ_PERIOD = 20;

	private static final Color LIGHT_BG_SELECTION = new Color(0, 90, 255);
	private static final Color DARK_BG_SELECTION = new Color(120, 170, 255);
	private static final Color LIGHT_BG_HIGHLIGHT = new Color(0, 150, 200);
	private static final Color DARK_BG_HIGHLIGHT = new Color(90, 210, 255);
	private static final Color LIGHT_BG_ATOM_HIGHLIGHT = new Color(0, 110, 255);
	private static final Color DARK_BG_ATOM_HIGHLIGHT = new Color(110, 180, 255);

	static {
		int[][] elements = {
				// atomic number, red, green, blue
				{7, 48, 80, 248}, {8, 230, 0, 0}, {9, 0, 160, 0}, {15, 255, 128, 0}, {16, 175, 140, 0},
				{17, 0, 160, 0}, {35, 166, 41, 41}, {53, 148, 0, 148}};
		for (int[] e : elements) {
			LIGHT_BG_COLORS[e[0]] = new Color(e[1], e[2], e[3]);
			DARK_BG_COLORS[e[0]] = new Color((e[1] + 255) / 2, (e[2] + 255) / 2, (e[3] + 255) / 2);
		}
		for (int i = 0; i <= MAX_ATNO; i++) {
			if (LIGHT_BG_COLORS[i] == null) {
				LIGHT_BG_COLORS[i] = Color.BLACK;
				DARK_BG_COLORS[i] = Color.WHITE;
			}
		}
	}

	private final Color background;

	/**
	 * Creates the colours for painting on the given background.
	 *
	 * @param background the background colour
	 */
	public ColorCollection(Color background) {
		this.background = background;
	}

	/**
	 * Tells whether dark drawing shows on the colour: whether its perceived brightness is at least
	 * half.
	 *
	 * @param color the colour
	 * @return true for a light colour
	 */
	public static boolean isLight(Color color) {
		return 299 * color.getRed() + 587 * color.getGreen() + 114 * color.getBlue() >= 128 * 1000;
	}

	/**
	 * Gets the colour of an element.
	 *
	 * @param atno the atomic number; 0, and the elements without an own colour, give the default
	 *        drawing colour
	 * @param darkBackground whether the colour is drawn on a dark background
	 * @return the shared colour instance
	 */
	public static Color getColor(int atno, boolean darkBackground) {
		int index = atno >= 0 && atno <= MAX_ATNO ? atno : 0;
		return darkBackground ? DARK_BG_COLORS[index] : LIGHT_BG_COLORS[index];
	}

	public Color getBackground() {
		return background;
	}

	/**
	 * @return the default drawing colour: black on a light background, white on a dark one
	 */
	public Color getForeground() {
		return getColor(0, isDark());
	}

	/**
	 * @param residueType the residue type of an atom; 0 or less for none
	 * @return a colour of its own for each type, or the foreground
	 */
	public Color getResidueTypeColor(int residueType) {
		if (residueType <= 0) {
			return getForeground();
		}
		// The golden ratio spreads the hues of neighbouring types far apart.
		return RESIDUE_TYPE_COLORS.computeIfAbsent(residueType, t -> Color.getHSBColor(t * 0.618034f, 0.75f, 0.85f));
	}

	/**
	 * @param residueSeq the residue sequence number of an atom; 0 or less for none
	 * @return a rainbow colour running from blue along the chain, or the foreground
	 */
	public Color getResidueSeqColor(int residueSeq) {
		if (residueSeq <= 0) {
			return getForeground();
		}
		int step = (residueSeq - 1) % RESIDUE_SEQ_PERIOD;
		return RESIDUE_SEQ_COLORS.computeIfAbsent(step,
				s -> Color.getHSBColor(0.7f * (1 - s / (float) (RESIDUE_SEQ_PERIOD - 1)), 0.85f, 0.9f));
	}

	public Color getSelectionColor() {
		return isDark() ? DARK_BG_SELECTION : LIGHT_BG_SELECTION;
	}

	/**
	 * @return the colour that marks objects under the pointer
	 */
	public Color getHighlightColor() {
		return isDark() ? DARK_BG_HIGHLIGHT : LIGHT_BG_HIGHLIGHT;
	}

	/**
	 * @return the colour that marks atoms about to be selected
	 */
	public Color getAtomHighlightColor() {
		return isDark() ? DARK_BG_ATOM_HIGHLIGHT : LIGHT_BG_ATOM_HIGHLIGHT;
	}

	private boolean isDark() {
		return !isLight(background);
	}
}
