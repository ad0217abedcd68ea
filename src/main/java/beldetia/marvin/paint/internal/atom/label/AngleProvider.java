package beldetia.marvin.paint.internal.atom.label;

import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;

/**
 * Compute an angle for a <code>LabelingSubject</code> in an {@link AtomLabelPainter}
 * 
 */
public abstract class AngleProvider {

  /**
   * Extra distance between the pure angle for labeling an atom and the
   * angle of a multiple bond or a bond with a wider start
   */
  private final double THRESHOLD_ADJUSTMENT = Math.toRadians(20D);

  private final LabelingSubject atomWrapper;

  private double threshold;
  
  /**
   * Instantiate an <code>AngleProvider</code> with its codomain.
   * 
   * @param atomWrapper codomain with wrapped atom what is owned by {@link AtomLabelPainter}
   * @param threshold between the chosen angle and atom bonds
   */
  protected AngleProvider(final LabelingSubject atomWrapper, final double threshold) {
    super();
    this.atomWrapper = atomWrapper;
    this.threshold = threshold;
  }

  
  /**
   * Check out it the specified angle is conflicting bond positions bound to the atom.
   * @param subjectAngle specify a counterclockwise angle in radian in the range of 0-2&#960;
   *        as starting from the positive direction of the X axis.
   * @return <code>true</code> if the given angle is either less than the threshold or greater than 360-threshold,
   *         comparing to all bond angles belonging to the atom. Otherwise <code>false</code>
   */
  public boolean hasConflictingLigand(final double subjectAngle) {
    // Both angles are normalized to [0, 2π], so their absolute difference stays in [0, 2π]. A
    // difference close to 2π means the two directions are close across the 0/2π seam. Example:
    // subject 0.1 and ligand 6.2 give 6.1, which counts as a conflict once the threshold exceeds
    // about 0.18.
    final double normalizedSubjectAngle = Angles.normalizeAngle(subjectAngle);
    final DPoint3 thisAtomLocation = atomWrapper.getLocation();
    // With no ligands the loop never runs and the method returns false.
    for (final MolAtom ligandAtom : atomWrapper.getLigands()) {
      // Multiple bonds and bonds with a wider start widen the band on both sides by
      // THRESHOLD_ADJUSTMENT (20 degrees).
      final boolean shouldExtendThreshold = atomWrapper.isBondWiderThanSingle(ligandAtom) || atomWrapper.hasWiderBondStart(ligandAtom);
      final double normalizedLigandAtomAngle = getNormalizedLigandAtomAngle(thisAtomLocation, ligandAtom);
      // Each check looks at both ends of [0, 2π], so the result does not depend on which angle is
      // the larger.
      final double absoluteDifferenceBetweenAngles = Math.abs(normalizedSubjectAngle - normalizedLigandAtomAngle);
      if (shouldExtendThreshold) {
        if (checkExtendedAngleDifference(absoluteDifferenceBetweenAngles)) {
          return true;
        }
      } else {
        if (checkAngleDifference(absoluteDifferenceBetweenAngles)) {
          return true;
        }
      }
    }
    // Reached only when every ligand lies outside its band.
    return false;
  }


  private boolean checkExtendedAngleDifference(final double absoluteDifferenceBetweenAngles) {
    return isLessThanExtendedThresholdAngle(absoluteDifferenceBetweenAngles)
        || isGreaterThanSubtractionOf360AndExtendedThreshold(absoluteDifferenceBetweenAngles);
  }

  private boolean checkAngleDifference(final double absoluteDifferenceBetweenAngles) {
    return isLessThanThresholdAngle(absoluteDifferenceBetweenAngles) || isGreaterThanSubtractionOf360AndThreshold(absoluteDifferenceBetweenAngles);
  }

  private boolean isGreaterThanSubtractionOf360AndThreshold(final double absoluteDifferenceBetweenAngles) {
    return absoluteDifferenceBetweenAngles > Angles.ANGLE_360.asRadian() - threshold;
  }

  private boolean isGreaterThanSubtractionOf360AndExtendedThreshold(final double absoluteDifferenceBetweenAngles) {
    return absoluteDifferenceBetweenAngles > Angles.ANGLE_360.asRadian() - (threshold + THRESHOLD_ADJUSTMENT);
  }

  private boolean isLessThanThresholdAngle(final double absoluteDifferenceBetweenAngles) {
    return absoluteDifferenceBetweenAngles < threshold;
  }

  private boolean isLessThanExtendedThresholdAngle(final double absoluteDifferenceBetweenAngles) {
    return absoluteDifferenceBetweenAngles < threshold + THRESHOLD_ADJUSTMENT;
  }

  private double getNormalizedLigandAtomAngle(final DPoint3 thisAtomLocation, final MolAtom ligandAtom) {
    final double ligandAtomAngle = getLigandAtomAngle(thisAtomLocation, ligandAtom);
    return Angles.normalizeAngle(ligandAtomAngle);
  }

  private double getLigandAtomAngle(final DPoint3 thisAtomLocation, final MolAtom ligandAtom) {
    final DPoint3 atomLocation = ligandAtom.getLocation();
    atomLocation.subtract(thisAtomLocation);
    // atan2 returns values in (-π, π], and the caller then normalizes them into [0, 2π].
    return Math.atan2(atomLocation.y, atomLocation.x);
  }

  /**
   * Return the counterclockwise angle in radian in the range of 0-2&#960;
   * as starting from the positive direction of the X axis.
   * @return the counterclockwise angle in radian
   */
  public abstract double getAngle();

}
