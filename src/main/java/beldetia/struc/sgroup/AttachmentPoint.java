package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;

/**
 * A place where a bond from outside may join an atom of a superatom group.
 */
public class AttachmentPoint implements java.io.Serializable {

	final MolAtom atom;
	private final int order;
	/** The atom outside the group that the crossing bond joins while the group is contracted. */
	MolAtom outer;

	AttachmentPoint(MolAtom atom, int order, MolAtom outer) {
		this.atom = atom;
		this.order = order;
		this.outer = outer;
	}

	public int getOrder() {
		return order;
	}
}
