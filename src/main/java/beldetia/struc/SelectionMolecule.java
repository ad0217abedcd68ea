package beldetia.struc;

/**
 * A graph of selected atoms and bonds, which stay in the graphs that own them.
 */
public class SelectionMolecule extends MoleculeGraph {

	@Override
	boolean owns() {
		return false;
	}
}
