package beldetia.struc;

/**
 * The bond types, each with its type code as {@link MolBond#getType()} gives it.
 */
public enum BondType {
	SINGLE(1), DOUBLE(2), TRIPLE(3), AROMATIC(MolBond.AROMATIC), SINGLE_OR_DOUBLE(5), SINGLE_OR_AROMATIC(6),
	DOUBLE_OR_AROMATIC(7), ANY(8), COORDINATE(9), TEMPORAL_PEPTIDE(10);

	private final int code;

	BondType(int code) {
		this.code = code;
	}

	/**
	 * The type of a type code, or null for an unknown code.
	 */
	static BondType of(int code) {
		for (BondType t : values()) {
			if (t.code == code) {
				return t;
			}
		}
		return null;
	}
}
