package beldetia.marvin.paint.internal.texgraphics;

/**
 * The side of its atom symbol on which the rest of a label (such as the hydrogens of "OH") is
 * written.
 */
public enum LabelPosition {
	LEFT, RIGHT, TOP, BOTTOM
}
