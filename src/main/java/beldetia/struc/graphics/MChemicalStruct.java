package beldetia.struc.graphics;

import beldetia.struc.MObject;
import beldetia.struc.MolAtom;
import beldetia.struc.MoleculeGraph;

/**
 * A molecule graph as an object of a document. It has no points; its atoms are selected with it.
 */
public class MChemicalStruct extends MObject {

	private final MoleculeGraph graph;

	public MChemicalStruct(MoleculeGraph graph) {
		this.graph = graph;
	}

	public MoleculeGraph getMoleculeGraph() {
		return graph;
	}

	/**
	 * Selects or deselects the object with every atom of the graph.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		for (MolAtom a : graph.getAtomArray()) {
			a.setSelected(selected);
		}
	}
}
