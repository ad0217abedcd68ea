package beldetia.formats;

import java.util.Locale;

/**
 * The formats read and written, named as in the options: "smiles", "mol", "sdf" and "mrv".
 */
enum Format {
	SMILES, MOL, SDF, MRV;

	/**
	 * The format named before the first ':' of the options, or null when they name none. What
	 * follows the ':' is not used.
	 *
	 * @throws MolFormatException for an unknown name
	 */
	static Format of(String options) throws MolFormatException {
		String name = options == null ? "" : options.split(":", 2)[0].trim().toLowerCase(Locale.ROOT);
		if (name.isEmpty()) {
			return null;
		}
		for (Format f : values()) {
			if (f.name().toLowerCase(Locale.ROOT).equals(name)) {
				return f;
			}
		}
		throw new MolFormatException("Unknown format: " + name);
	}
}
