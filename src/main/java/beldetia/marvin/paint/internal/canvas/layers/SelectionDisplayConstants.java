package beldetia.marvin.paint.internal.canvas.layers;

import java.awt.Color;

/**
 * Colours of the selection feedback. They are translucent, because they are filled over the
 * molecule.
 */
public final class SelectionDisplayConstants {

    public static final Color LIGHTBG_SELECTION_COLOR = new Color(0, 102, 255, 80);

    public static final Color LIGHTBG_RUBBER_COLOR = new Color(255, 0, 0, 80);

    public static final Color DARKBG_SELECTION_COLOR = new Color(102, 178, 255, 110);

    public static final Color DARKBG_RUBBER_COLOR = new Color(255, 102, 102, 110);

    private SelectionDisplayConstants() {
    }
}
