package beldetia.marvin.paint.internal.atom.label;

import beldetia.struc.DPoint3;

import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * Holder of the atom label graphical area.
 * 
 */
public class AtomLabelArea {

  private static final double MIN_SIZE = 0.4;

  /**
   * Get the atom area which can be occupied by an atom label.
   * <p>If the given area is too small, an imaginary square centered at the center
   * of the given area is used as the atom area instead.</p>
   * @param atomLabelArea an atom area which may be not valid
   * @return a 0.4 * 0.4 size square if the given atom area is smaller than this, otherwise the given atom area
   */
  public Area getAtomLabelArea(final Area atomLabelArea) {
    final Rectangle2D atomLabelAreaBounds2D = atomLabelArea.getBounds2D();
    // The square replaces the area only when both sides are below MIN_SIZE. A thin but long area
    // is kept as is.
    if (atomLabelAreaBounds2D.getWidth() < MIN_SIZE && atomLabelAreaBounds2D.getHeight() < MIN_SIZE) {
      final double x = atomLabelAreaBounds2D.getCenterX() - MIN_SIZE * 0.5;
      final double y = atomLabelAreaBounds2D.getCenterY() - MIN_SIZE * 0.5;
      final Rectangle2D.Double rectangle = new Rectangle2D.Double(x, y, MIN_SIZE, MIN_SIZE);
      return new Area(rectangle);
    }
    return atomLabelArea;
  }

  /**
   * Fit the label bounds into the atom area.
   * <ol>
   * <li>Center the label bounds at the atom location</li>
   * <li>Find the oriented edge of the atom area rectangle toward which the label expands.</li>
   * <li>Move the label rectangle to coincide with that edge of the atom area.</li>
   * </ol>
   * 
   * @param atomLabelArea
   *          the area of the atom label without attachments
   * @param atomLocation
   *          the location of the atom
   * @param labelWithoutHBounds
   *          the real bounds area of the label; it is modified in place
   * @return label's sanitized bounds as Area
   */
  public Area getSanitizedAtomArea(final Area atomLabelArea, final DPoint3 atomLocation, final Rectangle2D labelWithoutHBounds) {
    // Step 1: center the label at the atom location
    final double atomX = atomLocation.x;
    final double atomY = atomLocation.y;
    final double halfWidthOfALabel = labelWithoutHBounds.getWidth() / 2D;
    final double halfHeightOfALabel = labelWithoutHBounds.getHeight() / 2D;
    // This mutates the caller's rectangle. The changes made here and below are visible to the
    // caller.
    labelWithoutHBounds.setRect(atomX - halfWidthOfALabel, atomY - halfHeightOfALabel, labelWithoutHBounds.getWidth(), labelWithoutHBounds.getHeight());

    final Rectangle atomLabelAreaBounds = atomLabelArea.getBounds();
    // Integer bounds, rounded outward, are used only to choose the direction.
    final Rectangle sanitizedAtomAreaBounds = labelWithoutHBounds.getBounds();
    final LabelDirection labelDirection = getLabelOrientation(atomLabelAreaBounds, sanitizedAtomAreaBounds);

    // Step 2: coincide the label borders with the atom area bounds according to the direction of expansion:
    if (LabelDirection.RIGHT.equals(labelDirection)) {
      // Right-aligns the label inside the area. Example: area x=10, width 30, label width 12 gives
      // x=28, so the right edges meet at 40.
      final double newX = atomLabelAreaBounds.getWidth() - labelWithoutHBounds.getWidth();
      labelWithoutHBounds.setRect(atomLabelAreaBounds.x+ newX, atomLabelAreaBounds.y, labelWithoutHBounds.getWidth(),
          labelWithoutHBounds.getHeight());
    } else if (LabelDirection.LEFT.equals(labelDirection)) {
      // LEFT and TOP both place the label at the area's top-left corner.
      labelWithoutHBounds.setRect(atomLabelAreaBounds.x, atomLabelAreaBounds.y, labelWithoutHBounds.getWidth(), labelWithoutHBounds.getHeight());
    } else if (LabelDirection.BOTTOM.equals(labelDirection)) {
      // Bottom-aligns the label the same way the RIGHT branch does horizontally, using height
      // instead of width.
      final double newY = atomLabelAreaBounds.getHeight() - labelWithoutHBounds.getHeight();
      labelWithoutHBounds.setRect(atomLabelAreaBounds.x, atomLabelAreaBounds.y + newY, labelWithoutHBounds.getWidth(),
          labelWithoutHBounds.getHeight());
    } else if (LabelDirection.TOP.equals(labelDirection)) {
      labelWithoutHBounds.setRect(atomLabelAreaBounds.x, atomLabelAreaBounds.y, labelWithoutHBounds.getWidth(), labelWithoutHBounds.getHeight());
    }
    return new Area(labelWithoutHBounds);
  }

  /**
   * Determine the direction of the label relative to the atom area.
   * <p>If the atom area exceeds the label more in width than in height, the
   * direction is horizontal (left or right), otherwise vertical (top or bottom).</p>
   * 
   * @param atomAreaBounds
   * @param sanitizedAtomAreaBounds
   * @return the oriented direction of the label
   */
  public LabelDirection getLabelOrientation(final Rectangle atomAreaBounds, final Rectangle sanitizedAtomAreaBounds) {
    final double atomAreaX = atomAreaBounds.x;
    final double atomAreaY = atomAreaBounds.y;
    // Area size minus label size.
    final double spareWidth = atomAreaBounds.getWidth() - sanitizedAtomAreaBounds.getWidth();
    final double spareHeight = atomAreaBounds.getHeight() - sanitizedAtomAreaBounds.getHeight();
    // Ties go to the vertical branch.
    if (spareWidth > spareHeight) {
      final double widthDifference = Math.abs(atomAreaX - sanitizedAtomAreaBounds.getX());
      final double widthDifference2 = Math.abs(atomAreaX + sanitizedAtomAreaBounds.getWidth() - sanitizedAtomAreaBounds.getX());
      // RIGHT is chosen when the label's x lies past atomAreaX plus half the label width. Example:
      // area x=0, label width 10. Label x=8 gives 8 > 2, so RIGHT. Label x=5 gives 5 = 5, so LEFT.
      if (widthDifference > widthDifference2) {
        return LabelDirection.RIGHT;
      } else {
        return LabelDirection.LEFT;
      }
    } else {// spareHeight >= spareWidth
      final double heightDifference = Math.abs(atomAreaY - sanitizedAtomAreaBounds.getY());
      final double heightDifference2 = Math.abs(atomAreaY + sanitizedAtomAreaBounds.getHeight() - sanitizedAtomAreaBounds.getY());
      if (heightDifference > heightDifference2) {
        return LabelDirection.BOTTOM;
      } else {
        return LabelDirection.TOP;
      }
    }
  }

}
