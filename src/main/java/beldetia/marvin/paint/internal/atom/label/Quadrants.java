package beldetia.marvin.paint.internal.atom.label;

/**
 * The quadrants of the plane, counter-clockwise from the positive X axis.
 */
public enum Quadrants {
  I, II, III, IV;
}
