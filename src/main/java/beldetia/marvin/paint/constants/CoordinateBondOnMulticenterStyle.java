package beldetia.marvin.paint.constants;

/**
 * How coordinate bonds to a multicenter atom are drawn.
 */
public enum CoordinateBondOnMulticenterStyle {
    /** A hashed line. */
    HASHED,
    /** As any other coordinate bond, following the {@link CoordinateBondStyle}. */
    COORDINATE
}
