package beldetia.struc;

/**
 * A document of selected items, whose main graph, such as a {@link SelectionMolecule}, lists
 * atoms that stay in the graphs owning them.
 */
public class MSelectionDocument extends MDocument {

	public MSelectionDocument(MoleculeGraph selection) {
		super(selection);
	}
}
