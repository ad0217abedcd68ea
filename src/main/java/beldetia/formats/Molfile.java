package beldetia.formats;

import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.PeriodicSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * MDL molfile V2000, alone or as a record of an SD file: atoms with coordinates, charge, isotope,
 * radical, valence, atom map and alias; bonds with type and stereo. SD data fields are skipped.
 */
final class Molfile {

	/** Bond stereo codes of a single bond, and the stereo flags of the model they stand for. */
	private static final int[] STEREO_CODES = {1, 6, 4};
	private static final int[] STEREO_FLAGS = {0x10, 0x20, 0x30};
	/** The double-bond stereo code "cis or trans", and its flags. */
	private static final int EITHER_CODE = 3;
	private static final int EITHER_FLAGS = 0xc0;
	/** Model radical code -> M  RAD value (2 doublet, 3 triplet), and back. */
	private static final int[] RAD_VALUES = {0, 2, 3, 0};
	private static final int[] RADICALS = {0, 2, 1, 2};

	private Molfile() {
	}

	/**
	 * Reads the next molfile record up to "M  END" and skips what follows up to "$$$$" or the end.
	 * A malformed record is skipped up to "$$$$" too, so that the next read starts at the next one.
	 *
	 * @return the molecule, or null if only blank lines are left
	 */
	static Molecule read(BufferedReader in) throws IOException {
		try {
			return readRecord(in);
		} finally {
			String rest;
			do {
				rest = in.readLine();
			} while (rest != null && !rest.trim().equals("$$$$"));
		}
	}

	private static Molecule readRecord(BufferedReader in) throws IOException {
		String[] header = new String[4];
		boolean blank = true;
		for (int i = 0; i < 4; i++) {
			header[i] = in.readLine();
			if (header[i] == null) {
				if (blank) {
					return null;
				}
				throw new MolFormatException("Molfile ends in its header");
			}
			blank &= header[i].trim().isEmpty();
		}
		String counts = header[3];
		if (counts.contains("V3000")) {
			throw new MolFormatException("V3000 molfiles are not read");
		}
		Molecule mol = new Molecule();
		mol.setAbsStereo(field(counts, 12, 15) == 1);
		mol.setDim(header[1].startsWith("3D", 20) ? 3 : 2);
		MolAtom[] atoms = new MolAtom[field(counts, 0, 3)];
		int bondCount = field(counts, 3, 6);
		for (int i = 0; i < atoms.length; i++) {
			String line = line(in);
			String symbol = line.length() > 31 ? line.substring(31, Math.min(34, line.length())).trim() : "";
			MolAtom a = MolImporter.newAtom(symbol);
			a.setLocation(new DPoint3(number(line, 0, 10), number(line, 10, 20), number(line, 20, 30)));
			int massDifference = field(line, 34, 36);
			if (massDifference != 0 && a.getAtno() <= 118) {
				a.setMassno((int) Math.round(PeriodicSystem.getMass(a.getAtno())) + massDifference);
			}
			int charge = field(line, 36, 39);
			a.setCharge(charge > 0 && charge != 4 ? 4 - charge : 0);
			a.setRadical(charge == 4 ? 1 : 0);
			int valence = field(line, 48, 51);
			a.setValenceProp(valence == 15 ? 0 : valence > 0 ? valence : -1);
			a.setAtomMap(field(line, 60, 63));
			if (a.getLocation().z != 0) {
				mol.setDim(3);
			}
			atoms[i] = a;
			mol.add(a);
		}
		for (int i = 0; i < bondCount; i++) {
			String line = line(in);
			MolBond b = new MolBond(atom(atoms, field(line, 0, 3)), atom(atoms, field(line, 3, 6)), field(line, 6, 9));
			int stereo = field(line, 9, 12);
			for (int k = 0; k < STEREO_CODES.length; k++) {
				if (stereo == STEREO_CODES[k] && b.getType() != 2) {
					b.setFlags(STEREO_FLAGS[k]);
				}
			}
			if (stereo == EITHER_CODE && b.getType() == 2) {
				b.setFlags(EITHER_FLAGS);
			}
			mol.add(b);
		}
		boolean atomBlockCharges = true;
		for (String line = line(in); !line.startsWith("M  END"); line = line(in)) {
			if (line.startsWith("A  ")) {
				atom(atoms, field(line, 3, 6)).setAliasstr(line(in));
			} else if (line.startsWith("M  CHG") || line.startsWith("M  RAD") || line.startsWith("M  ISO")) {
				if (atomBlockCharges && !line.startsWith("M  ISO")) {
					// The first CHG or RAD line supersedes the charges and radicals of the atom block.
					for (MolAtom a : atoms) {
						a.setCharge(0);
						a.setRadical(0);
					}
					atomBlockCharges = false;
				}
				for (int k = 0, n = field(line, 6, 9); k < n; k++) {
					MolAtom a = atom(atoms, field(line, 10 + 8 * k, 13 + 8 * k));
					int value = field(line, 14 + 8 * k, 17 + 8 * k);
					if (line.startsWith("M  CHG")) {
						a.setCharge(value);
					} else if (line.startsWith("M  RAD")) {
						a.setRadical(value >= 0 && value < RADICALS.length ? RADICALS[value] : 0);
					} else {
						a.setMassno(value);
					}
				}
			}
		}
		return mol;
	}

	static String write(Molecule mol) throws MolFormatException {
		MolAtom[] atoms = mol.getAtomArray();
		MolBond[] bonds = mol.getBondArray();
		if (atoms.length > 999 || bonds.length > 999) {
			throw new MolFormatException("More than 999 atoms or bonds do not fit a V2000 molfile");
		}
		StringBuilder sb = new StringBuilder("\n  Beldetia");
		sb.append(DateTimeFormatter.ofPattern("MMddyyHHmm").format(LocalDateTime.now()));
		sb.append(mol.getDim() == 3 ? "3D" : "2D").append("\n\n");
		sb.append(String.format(Locale.ROOT, "%3d%3d  0  0%3d  0            999 V2000\n",
				atoms.length, bonds.length, mol.isAbsStereo() ? 1 : 0));
		Map<MolAtom, Integer> index = new HashMap<>();
		List<int[]> charges = new ArrayList<>();
		List<int[]> radicals = new ArrayList<>();
		List<int[]> isotopes = new ArrayList<>();
		StringBuilder aliases = new StringBuilder();
		for (int i = 0; i < atoms.length; i++) {
			MolAtom a = atoms[i];
			index.put(a, i + 1);
			int charge = a.getCharge();
			int valence = a.getValenceProp();
			DPoint3 p = a.getLocation();
			sb.append(String.format(Locale.ROOT, "%10.4f%10.4f%10.4f %-3s 0%3d  0  0  0%3d  0  0  0%3d  0  0\n",
					p.x, p.y, p.z, a.getAtno() >= 1 && a.getAtno() <= 118 ? PeriodicSystem.getSymbol(a.getAtno()) : "*",
					charge != 0 && Math.abs(charge) <= 3 ? 4 - charge : 0, valence == 0 ? 15 : Math.max(valence, 0), a.getAtomMap()));
			if (charge != 0) {
				charges.add(new int[] {i + 1, charge});
			}
			if (RAD_VALUES[a.getRadical()] != 0) {
				radicals.add(new int[] {i + 1, RAD_VALUES[a.getRadical()]});
			}
			if (a.getMassno() != 0) {
				isotopes.add(new int[] {i + 1, a.getMassno()});
			}
			if (a.getAliasstr() != null) {
				aliases.append(String.format(Locale.ROOT, "A  %3d\n", i + 1)).append(a.getAliasstr()).append('\n');
			}
		}
		for (MolBond b : bonds) {
			int stereo = b.getType() == 2 && (b.getFlags() & EITHER_FLAGS) == EITHER_FLAGS ? EITHER_CODE : 0;
			for (int k = 0; k < STEREO_FLAGS.length; k++) {
				if (b.getType() != 2 && (b.getFlags() & 0x30) == STEREO_FLAGS[k]) {
					stereo = STEREO_CODES[k];
				}
			}
			sb.append(String.format(Locale.ROOT, "%3d%3d%3d%3d  0  0  0\n",
					index.get(b.getAtom1()), index.get(b.getAtom2()), b.getType(), stereo));
		}
		sb.append(aliases);
		propertyLines(sb, "CHG", charges);
		propertyLines(sb, "RAD", radicals);
		propertyLines(sb, "ISO", isotopes);
		return sb.append("M  END\n").toString();
	}

	/**
	 * Writes "M  XXX" lines of up to eight atom-value pairs each.
	 */
	private static void propertyLines(StringBuilder sb, String name, List<int[]> entries) {
		for (int i = 0; i < entries.size(); i += 8) {
			List<int[]> part = entries.subList(i, Math.min(i + 8, entries.size()));
			sb.append("M  ").append(name).append(String.format(Locale.ROOT, "%3d", part.size()));
			for (int[] e : part) {
				sb.append(String.format(Locale.ROOT, " %3d %3d", e[0], e[1]));
			}
			sb.append('\n');
		}
	}

	private static String line(BufferedReader in) throws IOException {
		String line = in.readLine();
		if (line == null) {
			throw new MolFormatException("Molfile ends before \"M  END\"");
		}
		return line;
	}

	private static MolAtom atom(MolAtom[] atoms, int number) throws MolFormatException {
		if (number < 1 || number > atoms.length) {
			throw new MolFormatException("No atom " + number + " in the molfile");
		}
		return atoms[number - 1];
	}

	/**
	 * The integer in the given columns of a line, 0 when they are blank or beyond its end.
	 */
	private static int field(String line, int from, int to) throws MolFormatException {
		return (int) number(line, from, to);
	}

	private static double number(String line, int from, int to) throws MolFormatException {
		String text = from < line.length() ? line.substring(from, Math.min(to, line.length())).trim() : "";
		try {
			return text.isEmpty() ? 0 : Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new MolFormatException("Not a number in a molfile line: " + line, e);
		}
	}
}
