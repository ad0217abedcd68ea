// Stand-in: enumerates only the first structure of a Markush molecule (see README, "Stand-ins").
package beldetia.enumeration;

import beldetia.struc.Molecule;

/**
 * Gives the structures of a Markush molecule one by one; this stand-in has only the first.
 */
public class MolEnumerator {

	private Molecule next;

	MolEnumerator(Molecule first) {
		next = first;
	}

	/**
	 * @return the next structure, null when there is none
	 */
	public Molecule nextElement() {
		Molecule element = next;
		next = null;
		return element;
	}
}
