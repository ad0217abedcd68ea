package beldetia.formats;

import beldetia.struc.Molecule;

/**
 * Writes molecules as SMILES, MDL molfile, SD file record (V2000) or MRV text.
 */
public final class MolExporter {

	private MolExporter() {
	}

	/**
	 * The molecule in the named format: "smiles" (one line), "mol", "sdf" (a molfile ended by
	 * "$$$$") or "mrv". Options after a ':' in the format, as in "smiles:n", are ignored. S-groups
	 * are written expanded, as plain atoms and bonds.
	 *
	 * @throws MolFormatException for an unknown format, or a molecule the format cannot hold
	 */
	public static String exportToFormat(Molecule mol, String format) throws MolFormatException {
		Format f = Format.of(format);
		if (f == null) {
			throw new MolFormatException("No format given");
		}
		if (mol.getSgroupCount() > 0) {
			mol = mol.clone();
			mol.ungroupSgroups();
		}
		switch (f) {
		case SMILES:
			return Smiles.write(mol);
		case MOL:
			return Molfile.write(mol);
		case SDF:
			return Molfile.write(mol) + "$$$$\n";
		default:
			return Mrv.write(mol);
		}
	}
}
