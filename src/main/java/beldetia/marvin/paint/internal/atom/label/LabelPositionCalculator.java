package beldetia.marvin.paint.internal.atom.label;

import java.awt.geom.Point2D;

/**
 * Node which can determine a place for the label of an {@link LabelingSubject}.
 * 
 */
public interface LabelPositionCalculator {

  /**
   * Get the position of the label
   * @param labelingSubject the subject whose label position is determined
   * @return Point2D instance representing the label position of the given subject
   */
  public Point2D getPosition(final LabelingSubject labelingSubject);
  
}
