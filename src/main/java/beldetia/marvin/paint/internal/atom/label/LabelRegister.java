package beldetia.marvin.paint.internal.atom.label;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.DPoint3;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Manage the register which contains rectangles by atoms and possibly previously
 * used by the {@link AtomLabelPainter}-s.
 * 
 */
public class LabelRegister {

  /**
   * Static, so it is shared by all painters and threads. Entries persist until unregisterAllShapes
   * is called. Values are LinkedBlockingDeque, so they can be appended to while another thread
   * iterates them.
   */
  private static final Map<LabelingSubject, Collection<Rectangle>> reservedLabelsShapes = new ConcurrentHashMap<LabelingSubject, Collection<Rectangle>>();
  /**
   * Filled only when a non-null MolPainterTransformations is passed, so its keys can be a subset
   * of the untransformed map's keys.
   */
  private static final Map<LabelingSubject, Collection<Rectangle2D>> reservedLabelsShapesTransformed = new ConcurrentHashMap<LabelingSubject, Collection<Rectangle2D>>();

  public static void unregisterAllShapes() {
    reservedLabelsShapes.clear();
    reservedLabelsShapesTransformed.clear();
  }

  /**
   * Get the {@link Collection} of reserved positions for an atom
   * @param atom this atom's label position will be returned from the labelRegister
   * @return labelRegister positions of the given atom
   */
  public static Collection<Rectangle> get(final LabelingSubject atom) {
    // Returns null for a subject with nothing registered.
    return reservedLabelsShapes.get(atom);
  }
  
  /**
   * Get the {@link Collection} of previous transformed reserved positions for an atom
   * @param atom this atom's label position will be returned from the labelRegister
   * @return Rectangle2D instances by an atom
   */
  public static Collection<Rectangle2D> getTransformed(final LabelingSubject atom) {
    // Returns null for a subject with nothing registered, including when it was registered without
    // transformations.
    return reservedLabelsShapesTransformed.get(atom);
  }
  
  /**
   * Check out it the specified Rectangle is conflicting previously registered Rectangles of atoms.
   * @param subjectRectangle a rectangle to be tested if it can has share common area with other rectangles.
   * @return <code>true</code> if the given Rectangle shares common area, otherwise <code>false</code>
   */
  public static boolean hasConflictWithAnyRegisteredRectangles(final Rectangle subjectRectangle) {
    // Every subject's rectangles are checked, including those of the subject now being placed.
    for (final Map.Entry<LabelingSubject, Collection<Rectangle>> labelableAtomListEntry : reservedLabelsShapes.entrySet()) {
      final Collection<Rectangle> rectangles = labelableAtomListEntry.getValue();
      if (hasConflict(subjectRectangle, rectangles)) {
        return true;
      }
    }
    return false;
  }

  private static boolean hasConflict(final Rectangle subjectRectangle, final Collection<Rectangle> rectangles) {
    for (final Rectangle reservedLabelsShape : rectangles) {
      final Rectangle2D reservedRectangleBounds = reservedLabelsShape.getBounds2D();
      // Rectangle2D.intersects needs a positive overlap area, so rectangles that only touch at an
      // edge are not conflicts.
      final boolean hasConflictWithAtomLabel = reservedRectangleBounds.intersects(subjectRectangle
          .getBounds2D());
      if (hasConflictWithAtomLabel) {
        return true;
      }
    }
    return false;
  }

  /**
   * Used by different {@link AtomLabelPainter}-s to store atoms' label
   * positions in a Rectangle at the same time if the given {@link AtomLabelPainter}
   * has access to a {@link MolPainterTransformations}.
   * 
   * @param atom atom which label has an area on the registered shape.
   * @param subjectRectangle2D area of the atom label to be registered
   * @param transformations {@link MolPainterTransformations} to determine the Rectangle2D atomic reference.
   * @return a {@link Rectangle} instance previously registered
   */
  public static Rectangle registerRectangle(final LabelingSubject atom, final Rectangle2D subjectRectangle2D, final MolPainterTransformations transformations) {
    // The integer bounds round outward and are used for conflict checks. The transformed copy is
    // computed from the exact double rectangle.
    final Rectangle subjectRectangle = subjectRectangle2D.getBounds();
    registerRectangle(atom, subjectRectangle);
    registerRectangleTransformed(atom, subjectRectangle2D, transformations);
    return subjectRectangle;
  }
  
  private static Rectangle registerRectangle(final LabelingSubject atom, final Rectangle subjectRectangle) {
    // Appends to the subject's existing deque or atomically creates one. Rectangles are never
    // replaced or deduplicated.
    LabelRegister.reservedLabelsShapes.computeIfAbsent(atom, k -> new LinkedBlockingDeque<Rectangle>()).add(subjectRectangle);
    return subjectRectangle;
  }

  
  /**
   * Returns null and registers nothing when transformations is null.
   */
  private static Rectangle2D registerRectangleTransformed(final LabelingSubject atom, final Rectangle2D subjectRectangle, final MolPainterTransformations transformations) {
    Rectangle2D transformedRectangle = null;
    if(transformations != null){
      transformedRectangle = transformRectangleToAtomicCoords(subjectRectangle, transformations);
      LabelRegister.reservedLabelsShapesTransformed.computeIfAbsent(atom, k -> new LinkedBlockingDeque<Rectangle2D>()).add(transformedRectangle);
    }
    return transformedRectangle;
  }

  private static Rectangle2D transformRectangleToAtomicCoords(final Rectangle2D rectangle, final MolPainterTransformations transformations) {
    // Only the origin corner goes through invTransform, while width and height are divided by the
    // scale. Example: scale 20 and width 40 give width 2.
    final DPoint3 dPoint3 = new DPoint3(rectangle.getX(), rectangle.getY(), 0D);
    transformations.invTransform(dPoint3);
    final double x = dPoint3.x;
    final double y = dPoint3.y;
    final double transformScale = transformations.getTransformScale();
    final double width = rectangle.getWidth() / transformScale;
    final double height = rectangle.getHeight() / transformScale;
    return new Rectangle2D.Double(x, y, width, height);
  }
}
