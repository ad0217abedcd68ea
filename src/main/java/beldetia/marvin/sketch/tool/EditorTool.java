package beldetia.marvin.sketch.tool;

/**
 * A tool of the editor, such as selection or the rubber.
 */
public interface EditorTool {

    /**
     * @return true for the rubber, whose selection is shown in the rubber colour
     */
    boolean isRubber();
}
