package beldetia.marvin.paint.internal.canvas.layers;

import java.awt.Color;

/**
 * Colours of the hit and highlight feedback drawn over the molecule.
 */
public final class HighlightDisplayConstants {

    /** The disc drawn on a pointed control point of a graphical object. */
    public static final Color MOBJECT_CONTROLPOINT_HIT_COLOR = new Color(0, 153, 255);

    /** Hint texts and the bracket of a pointed S-group. */
    public static final Color HIT_HINT_COLOR = new Color(0, 102, 204);

    /** The outline of a pointed R-group definition. */
    public static final Color RGROUP_HIGHLIGHT_COLOR = new Color(255, 102, 0);

    private HighlightDisplayConstants() {
    }
}
