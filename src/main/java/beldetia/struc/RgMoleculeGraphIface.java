package beldetia.struc;

/**
 * A graph with R-group definitions beside its root structure.
 */
public interface RgMoleculeGraphIface {

	/**
	 * The root structure, without the R-group definitions.
	 */
	MoleculeGraph getRootG();
}
