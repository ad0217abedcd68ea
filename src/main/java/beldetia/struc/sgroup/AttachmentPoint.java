package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

/**
 * A place where a bond from outside may join an atom of a superatom group.
 */
public class AttachmentPoint implements java.io.Serializable {

	final MolAtom atom;
	private final int order;
	/** The atom outside the group that the crossing bond joins while the group is contracted. */
	MolAtom outer;
	/**
	 * The crossing bond while the group is contracted; it is still found when the outer atom is
	 * contracted into a group of its own.
	 */
	MolBond bond;

	AttachmentPoint(MolAtom atom, int order, MolAtom outer) {
		this.atom = atom;
		this.order = order;
		this.outer = outer;
	}

	public int getOrder() {
		return order;
	}
}
