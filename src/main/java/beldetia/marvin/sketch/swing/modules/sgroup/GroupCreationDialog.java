package beldetia.marvin.sketch.swing.modules.sgroup;

/**
 * Opens the S-group creation dialog for the atoms just selected.
 */
public interface GroupCreationDialog {

    void showDialog();
}
