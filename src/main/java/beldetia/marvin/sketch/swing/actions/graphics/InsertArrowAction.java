package beldetia.marvin.sketch.swing.actions.graphics;

/**
 * Inserting an arrow into the sketch. Only the kinds of arrow are here.
 */
public class InsertArrowAction {

    /**
     * The kinds of arrow that can be inserted. The "Gr" kinds are plain graphical arrows, as
     * against reaction arrows.
     */
    public enum Type {
        Regular, GrRetrosynthetic, GrEquilibrium, Resonance, Curved, Dashed, Crossed
    }
}
