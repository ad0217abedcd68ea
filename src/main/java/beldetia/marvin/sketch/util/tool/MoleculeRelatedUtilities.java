package beldetia.marvin.sketch.util.tool;

import beldetia.struc.MDocument;
import beldetia.struc.MSelectionDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.SelectionMolecule;

/**
 * Selection helpers of the editor.
 */
public class MoleculeRelatedUtilities {

    private MoleculeRelatedUtilities() {
    }

    /**
     * A new selection document for the document: its main graph holds selected atoms without
     * owning them.
     */
    public static MDocument createSelectionDoc(MDocument doc) {
        return new MSelectionDocument(new SelectionMolecule());
    }

    /**
     * Adds the atom to the selection graph, once, and marks it selected.
     */
    public static void selectAtom(MolAtom atom, MoleculeGraph selection) {
        if (selection.indexOf(atom) < 0) {
            selection.add(atom);
        }
        atom.setSelected(true);
    }
}
