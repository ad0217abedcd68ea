package beldetia.marvin.paint.internal.atom.label;

/**
 * Direction of an atom label area according to an atom area: left, right, etc.
 * 
 */
public enum LabelDirection {
  /**
   * Produced by AtomLabelArea.getLabelOrientation. LEFT and TOP align the label to the same
   * top-left corner.
   */
  LEFT, RIGHT, TOP, BOTTOM;
}
