/*
 * SMILES, molfile/SDF and MRV text are parsed with MolImporter and written with MolExporter.
 * Molecules are compared through graph(), so written and read-back forms may order atoms and bonds
 * differently. The last two tests check that malformed input raises MolFormatException.
 */
package beldetia.formats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MolFormatsTest {

	/**
	 * Per atom, sorted: element, charge, isotope, implicit H, and the sorted bond types and
	 * neighbour elements.
	 */
	private static List<String> graph(Molecule mol) {
		List<String> atoms = new ArrayList<>();
		for (MolAtom a : mol.atoms()) {
			List<String> bonds = new ArrayList<>();
			for (int i = 0; i < a.getBondCount(); i++) {
				bonds.add(a.getBond(i).getType() + "-" + a.getLigand(i).getAtno());
			}
			Collections.sort(bonds);
			atoms.add(a.getAtno() + "/" + a.getCharge() + "/" + a.getMassno() + "/" + a.getImplicitHcount() + bonds);
		}
		// Both sorts make the list independent of atom and bond order; "6/0/0/2[2-8]" reads as
		// carbon, charge 0, mass number 0, 2 implicit hydrogens, one double bond to oxygen.
		Collections.sort(atoms);
		return atoms;
	}

	@Test
	void smilesGivesAtomsBondsAndImplicitHydrogens() throws Exception {
		// Atoms 0-2 form the three-membered ring closed by label %12, 3-7 the pyrrole ring, 8-10
		// the carboxylate and 11 the labelled methane; bonds are 3 + 5 + 3 = 11, the dots adding
		// none.
		Molecule m = MolImporter.importMol("C%12CC%12.c1cc[nH]c1C(=O)[O-].[13CH4]");
		assertEquals(12, m.getAtomCount());
		assertEquals(11, m.getBondArray().length);
		MolAtom[] a = m.getAtomArray();
		assertEquals(2, a[0].getImplicitHcount());
		// The bond to a[1] is made first, and the ring-closure bond to a[2] is made later, so it
		// is a[0]'s second.
		assertEquals(a[2], a[0].getBond(1).getAtom2());
		assertEquals(1, a[3].getImplicitHcount());
		assertEquals(1, a[5].getImplicitHcount());
		assertEquals(7, a[6].getAtno());
		assertEquals(0, a[7].getImplicitHcount());
		assertEquals(MolBond.AROMATIC, a[3].getBond(0).getType());
		assertEquals(2, a[9].getBond(0).getType());
		assertEquals(-1, a[10].getCharge());
		assertEquals(0, a[10].getImplicitHcount());
		assertEquals(13, a[11].getMassno());
		assertEquals(4, a[11].getImplicitHcount());
		// The aromatic sulfur of thiophene, atom 3, gets no implicit hydrogen.
		assertEquals(0, MolImporter.importMol("c1ccsc1").getAtom(3).getImplicitHcount());
	}

	@Test
	void smilesExportReadsBackToTheSameGraph() throws Exception {
		for (String smiles : new String[] {"c1ccsc1", "OC(=O)c1cc[nH]c1", "[13CH4].[NH4+].[Fe+2]", "C1CC2CCC1CC2",
				"c1ccc2ccccc2c1-c1ccccc1", "[CH3]C#N", "[CH0]", "[2H]C(Cl)=C(Br)I"}) {
			Molecule m = MolImporter.importMol(smiles, "smiles");
			String written = MolExporter.exportToFormat(m, "smiles:n");
			assertFalse(written.contains("\n"), written);
			assertEquals(graph(m), graph(MolImporter.importMol(written)), smiles + " -> " + written);
		}
	}

	@Test
	void molfileAndSdfRecordsReadBack() throws Exception {
		Molecule first = MolImporter.importMol("[13CH3][NH3+]");
		first.getAtom(0).setLocation(new DPoint3(1.5, -2.25, 0));
		// The coordinate and the 0x10 bond flags are set on the first record only, to check that
		// SDF writing and reading carry them.
		first.getBondArray()[0].setFlags(0x10);
		Molecule second = MolImporter.importMol("c1ccccc1[O]");
		String sdf = MolExporter.exportToFormat(first, "sdf") + MolExporter.exportToFormat(second, "sdf");
		// Both records share one stream; read() returns them in order and then null.
		try (MolImporter importer = new MolImporter(new ByteArrayInputStream(sdf.getBytes(StandardCharsets.UTF_8)))) {
			Molecule m = importer.read();
			assertEquals(graph(first), graph(m));
			assertEquals(1.5, m.getAtom(0).getX());
			assertEquals(-2.25, m.getAtom(0).getLocation().y);
			assertEquals(0x10, m.getBondArray()[0].getFlags());
			assertEquals(graph(second), graph(importer.read()));
			assertNull(importer.read());
		}
		assertEquals(graph(second), graph(MolImporter.importMol(MolExporter.exportToFormat(second, "mol"))));
	}

	@Test
	void mrvReadsBack() throws Exception {
		Molecule m = MolImporter.importMol("c1ccccc1C(=O)[O-].[Na+]");
		m.getAtom(6).setLocation(new DPoint3(0.5, 1.25, 0));
		m.getBondArray()[6].setFlags(0x20);
		Molecule back = MolImporter.importMol(MolExporter.exportToFormat(m, "mrv"));
		assertEquals(graph(m), graph(back));
		assertEquals(1.25, back.getAtom(6).getLocation().y);
		assertEquals(0x20, back.getBondArray()[6].getFlags());
		// The compact form with space-separated atom attributes: the carbon of the C=O gets 2
		// implicit hydrogens.
		Molecule compact = MolImporter.importMol("<cml><MDocument><MChemicalStruct><molecule><atomArray atomID=\"a1 a2\""
				+ " elementType=\"C O\" x2=\"0 1\" y2=\"0 0\"/><bondArray><bond atomRefs2=\"a1 a2\" order=\"2\"/></bondArray>"
				+ "</molecule></MChemicalStruct></MDocument></cml>", "mrv");
		assertEquals(List.of("6/0/0/2[2-8]", "8/0/0/0[2-6]"), graph(compact));
		// Newlines are removed and 65536 spaces (1 << 16) go between every pair of tags, making
		// the document one very long line.
		String oneLongLine = MolExporter.exportToFormat(m, "mrv").replace("\n", "").replace("><", ">" + " ".repeat(1 << 16) + "<");
		assertEquals(graph(m), graph(MolImporter.importMol(oneLongLine)));
	}

	@Test
	void malformedSmilesIsAFormatError() {
		// Each string breaks one rule: unclosed ring, unbalanced parentheses, doubled bond,
		// unknown element, ring label lacking its second digit, unknown symbol, trailing dot,
		// unclosed bracket.
		for (String smiles : new String[] {"C1CC", "C(C", "CC)", "C==C", "[Xx]", "C%1", "Q", "C.", "[CH4"}) {
			assertThrows(MolFormatException.class, () -> MolImporter.importMol(smiles, "smiles"), smiles);
		}
	}

	@Test
	void malformedMrvIsOneErrorAndThenTheEnd() throws Exception {
		try (MolImporter importer = new MolImporter(new ByteArrayInputStream("<cml><molecule>".getBytes(StandardCharsets.UTF_8)))) {
			// A truncated document fails once and then reads as the end of input, so a loop
			// reading until null stops.
			assertThrows(MolFormatException.class, importer::read);
			assertNull(importer.read());
		}
	}
}
