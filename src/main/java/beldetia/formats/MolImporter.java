package beldetia.formats;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.PeriodicSystem;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.commons.io.IOUtils;

/**
 * Reads molecules from SMILES (one a line), MDL molfile or SD file (V2000) or MRV text. The format
 * is detected from the first lines: a molfile by its counts line, MRV by a leading '<', else SMILES.
 */
public class MolImporter implements Closeable {

	private final BufferedReader in;
	private Format format;
	/** The molecules of an MRV document not yet returned, or null before it is read. */
	private Deque<Molecule> documentMolecules;

	/**
	 * An importer of the molecules of a UTF-8 stream, in the format its first lines show.
	 */
	public MolImporter(InputStream in) {
		this(new InputStreamReader(in, StandardCharsets.UTF_8), null);
	}

	private MolImporter(Reader reader, Format format) {
		in = new BufferedReader(reader);
		this.format = format;
	}

	/**
	 * The molecule in the text, its format detected.
	 *
	 * @throws MolFormatException if the text holds no molecule or is malformed
	 */
	public static Molecule importMol(String text) throws MolFormatException {
		return importMol(text, null);
	}

	/**
	 * The first molecule in the text, in the format that the options name ("smiles", "mol", "sdf"
	 * or "mrv", optionally followed by ':' and options that are not used); detected when they name
	 * none.
	 *
	 * @throws MolFormatException if the text holds no molecule or is malformed
	 */
	public static Molecule importMol(String text, String options) throws MolFormatException {
		try (MolImporter importer = new MolImporter(new StringReader(text), Format.of(options))) {
			Molecule mol = importer.read();
			if (mol == null) {
				throw new MolFormatException("No molecule in the text");
			}
			return mol;
		} catch (MolFormatException e) {
			throw e;
		} catch (IOException e) {
			throw new MolFormatException(e.getMessage(), e);
		}
	}

	/**
	 * The next molecule, or null at the end of the input.
	 *
	 * @throws MolFormatException if the next record is malformed
	 */
	public Molecule read() throws IOException {
		if (format == null) {
			format = detect();
		}
		switch (format) {
		case SMILES:
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String text = line.trim();
				if (!text.isEmpty()) {
					return Smiles.read(text.split("\\s+", 2)[0]);
				}
			}
			return null;
		case MRV:
			if (documentMolecules == null) {
				// A malformed document counts as read: its one error is followed by the end.
				documentMolecules = new ArrayDeque<>();
				StringWriter text = new StringWriter();
				in.transferTo(text);
				documentMolecules.addAll(Mrv.read(text.toString()));
			}
			return documentMolecules.poll();
		default:
			return Molfile.read(in);
		}
	}

	@Override
	public void close() throws IOException {
		in.close();
	}

	/**
	 * Detects the format from the first lines of a look-ahead that fits the mark, so that a long
	 * first line (an MRV document on one line) is not read past it.
	 */
	private Format detect() throws IOException {
		char[] ahead = new char[1 << 16];
		in.mark(ahead.length);
		BufferedReader lines = new BufferedReader(new CharArrayReader(ahead, 0, IOUtils.read(in, ahead)));
		in.reset();
		String first = null;
		String line = null;
		for (int i = 0; i < 4 && (line = lines.readLine()) != null; i++) {
			if (first == null && !line.trim().isEmpty()) {
				first = line.trim();
			}
		}
		if (line != null && (line.contains("V2000") || line.contains("V3000") || line.matches("[ \\d]{5}\\d.*"))) {
			return Format.MOL;
		}
		return first != null && first.startsWith("<") ? Format.MRV : Format.SMILES;
	}

	/**
	 * The atomic number of an element symbol, 0 for any other text ("D" and "T" included).
	 */
	static int atomicNumber(String symbol) {
		try {
			int z = PeriodicSystem.findAtomicNumber(symbol);
			return PeriodicSystem.getSymbol(z).equals(symbol) ? z : 0;
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	/**
	 * A new atom for the symbol of a molfile or MRV atom: an element, "D" or "T" as a hydrogen
	 * isotope, else a pseudo atom labelled with the symbol.
	 */
	static MolAtom newAtom(String symbol) {
		int z = atomicNumber(symbol);
		if (z > 0) {
			return new MolAtom(z);
		}
		if (symbol.equals("D") || symbol.equals("T")) {
			MolAtom h = new MolAtom(1);
			h.setMassno(symbol.equals("D") ? 2 : 3);
			return h;
		}
		MolAtom pseudo = new MolAtom(MolAtom.PSEUDO);
		pseudo.setAliasstr(symbol);
		return pseudo;
	}
}
