package beldetia.marvin.paint.constants;

/**
 * How coordinate bonds are drawn.
 */
public enum CoordinateBondStyle {
    /** An arrow pointing from the donor (atom 1) to the acceptor (atom 2). */
    ARROW,
    /** A plain line. */
    LINE
}
