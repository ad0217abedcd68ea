package beldetia.struc;

/**
 * The kinds of S-groups.
 */
public enum SgroupType {
	/** A plain bracket around atoms. */
	GENERIC,
	/** Data attached to atoms. */
	DATA,
	/** An abbreviated group that can be contracted to one atom. */
	SUPERATOM,
	/** An amino acid residue, a kind of superatom group. */
	AMINOACID,
	/** Atoms bonded together to a central atom. */
	MULTICENTER
}
