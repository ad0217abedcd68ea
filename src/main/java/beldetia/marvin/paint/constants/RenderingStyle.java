package beldetia.marvin.paint.constants;

/**
 * The ways a molecule is rendered, from the thinnest to the fullest.
 * The order of the constants is the order that {@link #lessOrEquals(RenderingStyle)} compares.
 */
public enum RenderingStyle {
    /** Bonds as thin lines. */
    WIREFRAME,
    /** Bonds as thick sticks. */
    STICKS,
    /** Atoms as balls joined by sticks. */
    BALLSTICK,
    /** Atoms as spheres of their van der Waals radius. */
    SPACEFILL;

    /**
     * The bits of the display options that hold the index of the rendering style.
     */
    public static final int MASK = 0x3;

    /**
     * Reads the rendering style from the display options.
     *
     * @param dispopts the display options of the painter
     * @return the rendering style in the {@link #MASK} bits
     */
    public static RenderingStyle get(int dispopts) {
        return values()[dispopts & MASK];
    }

    /**
     * @param other the style to compare with
     * @return true if this style comes before the other one or is the same
     */
    public boolean lessOrEquals(RenderingStyle other) {
        return compareTo(other) <= 0;
    }
}
