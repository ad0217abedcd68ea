package beldetia.marvin.paint.internal.atom.label;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

/**
 * Enum for angle as radian values.
 * 
 */
public enum Angles {

  /**
   * Each constant is its degree name times π/180, for example 15 → π/12. The declaration order is
   * used by counterClockwiseValuesBeginWith through ordinal(), so constants must stay in ascending
   * order.
   */
  ANGLE_0(0D),
  ANGLE_15(0.2617993877991494),
  ANGLE_30(0.5235987755982988),
  ANGLE_45(0.7853981633974483),
  ANGLE_60(1.0471975511965976),
  ANGLE_75(1.3089969389957472),
  ANGLE_90(1.5707963267948966),
  ANGLE_105(1.832595714594046),
  ANGLE_120(2.0943951023931953),
  ANGLE_135(2.356194490192345),
  ANGLE_150(2.6179938779914944),
  ANGLE_165(2.8797932657906435),
  ANGLE_180(Math.PI),
  ANGLE_195(3.4033920413889427),
  ANGLE_210(3.665191429188092),
  ANGLE_225(3.9269908169872414),
  ANGLE_240(4.1887902047863905),
  ANGLE_255(4.4505895925855405),
  ANGLE_270(4.71238898038469),
  ANGLE_285(4.974188368183839),
  ANGLE_300(5.235987755982989),
  ANGLE_315(5.497787143782138),
  ANGLE_330(5.759586531581287),
  ANGLE_345(6.021385919380436),
  ANGLE_360(6.283185307179586);
  
  private final double value;

  private Angles(final double value) {
    this.value = value;
  }

  /**
   * Get positive value in radian
   * @return in radian
   */
  public double asRadian() {
    return value;
  }
  
  /**
   * Get negative value in radian
   * @return in radian
   */
  public double asOppositeRadian() {
    return -value;
  }
  
  /**
   * Get ordered values of angles which begin with the given angle.
   * @param subjectAngle one of the value from this enum
   * @return values of the enum angles which are continued to the angle.
   */
  public static ImmutableList<Angles> counterClockwiseValuesBeginWith(final Angles subjectAngle) {
    Preconditions.checkNotNull(subjectAngle, "subjectAngle must be not null!");
    final ImmutableList.Builder<Angles> angles = ImmutableList.builder();
    final Angles[] enumValues = values();
    // Both ANGLE_0 and ANGLE_360 are included. Starting at ANGLE_90 gives 90…360 followed by 0…75,
    // which is all 25 constants.
    for (int i = subjectAngle.ordinal(); i <= enumValues.length -1; i++) {
      angles.add(enumValues[i]);
    }
    for (int i = 0; i < subjectAngle.ordinal(); i++) {
      angles.add(enumValues[i]);
    }
    return angles.build();
  }
  
  /**
   * Compute the between angle of two point with a fix point.
   * @param subjectX1 X coordinate of a point
   * @param subjectY1 Y coordinate of a point
   * @param subjectX2 X coordinate of another point
   * @param subjectY2 Y coordinate of another point
   * @param fixPtX X coordinate of a fix point
   * @param fixPtY Y coordinate of a fix point
   * @return positive value as counterclockwise angle between two points with a fix point. The range value is between 0 and 360 degrees.
   */
  public static double angleBetweenTwoPointsWithFixedPoint(final double subjectX1, final double subjectY1, final double subjectX2, final double subjectY2, final double fixPtX, final double fixPtY) {
    // The Y differences are taken as fix minus subject. With Y growing downward on screen, the
    // result is counterclockwise as seen on screen.
    final double angle1 = Math.atan2(fixPtY - subjectY1, subjectX1 - fixPtX);
    final double angle2 = Math.atan2(fixPtY - subjectY2, subjectX2 - fixPtX);
    // The difference lies in (-2π, 2π) and is folded into [0, 2π].
    final double differenceOfAngles = angle1 - angle2;
    return normalizeAngle(differenceOfAngles);
  }

  /**
   * Normalize angle if the value is out of [0, 2&#960;]
   * @param subjectAngleAsRadian
   * @return the subject angle if it is within range [0, 2&#960;] otherwise the normalized number of angle
   */
  public static double normalizeAngle(final double subjectAngleAsRadian) {
    // NaN fails every comparison below, so without this return it would recurse forever.
    if (Double.isNaN(subjectAngleAsRadian)) return subjectAngleAsRadian;
    
    if (subjectAngleAsRadian >= ANGLE_0.asRadian()) {
      // Exactly 2π is returned unchanged rather than as 0. Each call removes one full turn, so
      // large magnitudes recurse once per turn. Infinite input never shrinks and never terminates.
      if (subjectAngleAsRadian > ANGLE_360.asRadian()) {
        return normalizeAngle(subjectAngleAsRadian - ANGLE_360.asRadian());
      }
      return subjectAngleAsRadian;
    }
    return normalizeAngle(subjectAngleAsRadian + ANGLE_360.asRadian());
  }

  /**
   * Get value from {@link Quadrants} in which quadrant the given angle is
   * @param angleInRadian radiant angle
   * @return quadrant of the given angle
   */
  public static Quadrants getQuadrantByAngle(final double angleInRadian) {
    final double normalizedAngle = Angles.normalizeAngle(angleInRadian);
    return getQuadrants(normalizedAngle);
  }
  
  private static Quadrants getQuadrants(final double normalizedAngle) {
    if (normalizedAngle <= ANGLE_90.asRadian()) {
      return Quadrants.I;
    }
    
    if (normalizedAngle > ANGLE_90.asRadian() && normalizedAngle <= ANGLE_180.asRadian()) {
      return Quadrants.II;
    }
    
    if (normalizedAngle > ANGLE_180.asRadian() && normalizedAngle <= ANGLE_270.asRadian()) {
      return Quadrants.III;
    }
    
    if (normalizedAngle > ANGLE_270.asRadian() && normalizedAngle <= ANGLE_360.asRadian()) {
      return Quadrants.IV;
    }
    // Reached only for NaN, which therefore maps to quadrant IV.
    return Quadrants.IV;
  }
  
}
