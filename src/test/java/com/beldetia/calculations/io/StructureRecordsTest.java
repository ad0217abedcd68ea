/*
 * Checks structure records, which pair source text with a molecule parsed on first request.
 * Records come from source text, from a molecule or from a parse error, and record iterators run
 * over one source or over an importer. An unparseable input becomes a record that throws
 * IllegalStateException from getMolecule while iteration continues. Segmenters, looked up by
 * case-sensitive format name, split text into sources for the parser, and exporter functions write
 * in the named format.
 */
package com.beldetia.calculations.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MolExporter;
import beldetia.formats.MolImporter;
import beldetia.struc.Molecule;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;

import com.beldetia.calculations.io.formats.SdfSegmenter;
import com.beldetia.calculations.io.formats.SmilesSegmenter;
import com.google.common.collect.Iterators;

import org.junit.jupiter.api.Test;

class StructureRecordsTest {

	@Test
	void sourcesParseLazilyWithTheirOptions() {
		// With a null format the importer detects SMILES. The molecule is parsed once and the same
		// instance is returned on every call.
		StructureRecord record = StructureRecords.ofSource("CCO", null);
		assertEquals("CCO", record.getSource());
		assertSame(record.getMolecule(), record.getMolecule());
		assertEquals(3, record.getMolecule().getAtomCount());
		assertEquals(3, StructureRecords.ofSourceFunction("smiles").apply("CCO").getMolecule().getAtomCount());
		// The wrong format is caught only when the molecule is requested, and each later request
		// throws again.
		StructureRecord wrongFormat = StructureRecords.ofSource("CCO", "mol");
		assertEquals("CCO", wrongFormat.getSource());
		assertThrows(IllegalStateException.class, wrongFormat::getMolecule);
		assertThrows(IllegalStateException.class, wrongFormat::getMolecule);
		// An empty source is rejected as soon as the record is created.
		assertThrows(IllegalArgumentException.class, () -> StructureRecords.ofSource("", null));
	}

	@Test
	void moleculesAndParseErrorsBecomeRecords() throws Exception {
		Molecule mol = MolImporter.importMol("C=O");
		StructureRecord record = StructureRecords.ofMolecule(mol);
		assertSame(mol, record.getMolecule());
		// A record made from a molecule supplies its source as text that the "mrv" importer reads
		// back.
		assertEquals(8, MolImporter.importMol(record.getSource(), "mrv").getAtom(1).getAtno());
		Exception cause = new Exception("bad");
		StructureRecord error = StructureRecords.ofParseError(cause, "src");
		assertEquals("src", error.getSource());
		// The error record keeps the given source and wraps the cause in the
		// IllegalStateException.
		assertSame(cause, assertThrows(IllegalStateException.class, error::getMolecule).getCause());
	}

	@Test
	void recordIteratorsOverSourcesAndImporters() throws Exception {
		Iterator<StructureRecord> single = StructureRecordIterators.ofSource("N", "smiles");
		assertEquals(7, single.next().getMolecule().getAtom(0).getAtno());
		assertFalse(single.hasNext());
		// The importer reads one SMILES per line. "C(" becomes an error record with placeholder
		// source text, and N after it is still read.
		try (MolImporter importer = new MolImporter(new ByteArrayInputStream("CCO\nC(\nN\n".getBytes(StandardCharsets.UTF_8)))) {
			StructureRecord[] records = Iterators.toArray(StructureRecordIterators.ofMolImporter(importer), StructureRecord.class);
			assertEquals(3, records.length);
			assertEquals(3, MolImporter.importMol(records[0].getSource()).getAtomCount());
			assertEquals("*** No source available", records[1].getSource());
			assertThrows(IllegalStateException.class, records[1]::getMolecule);
			assertEquals(7, records[2].getMolecule().getAtom(0).getAtno());
		}
	}

	@Test
	void aBrokenSdfRecordIsAnErrorAndTheNextRecordIsRead() throws Exception {
		// The counts line of this record declares one atom, but the atom line cannot be parsed. It
		// sits between exported CCl and CBr, so atom 1 of the records around it is Cl (17) or Br
		// (35).
		String broken = "broken\n\n\n  1  0  0  0  0  0  0  0  0  0999 V2000\n    not an atom line\nM  END\n$$$$\n";
		String sdf = MolExporter.exportToFormat(MolImporter.importMol("CCl"), "sdf") + broken
				+ MolExporter.exportToFormat(MolImporter.importMol("CBr"), "sdf");
		try (MolImporter importer = new MolImporter(new ByteArrayInputStream(sdf.getBytes(StandardCharsets.UTF_8)))) {
			StructureRecord[] records = Iterators.toArray(StructureRecordIterators.ofMolImporter(importer), StructureRecord.class);
			assertEquals(3, records.length);
			assertEquals(17, records[0].getMolecule().getAtom(1).getAtno());
			assertThrows(IllegalStateException.class, records[1]::getMolecule);
			assertEquals(35, records[2].getMolecule().getAtom(1).getAtno());
		}
	}

	@Test
	void segmentersByFormatNameFeedTheParser() {
		assertTrue(Segmenters.ofFormat("smiles") instanceof SmilesSegmenter);
		Segmenter sdf = Segmenters.ofFormat("sdf");
		assertTrue(sdf instanceof SdfSegmenter);
		// Splitting on "\n" drops the newlines, and the segmenter rebuilds each record up to its
		// $$$$ line.
		String text = MoleculeIoTest.FORMALDEHYDE + "$$$$\n" + MoleculeIoTest.PSEUDO + "$$$$\n";
		Iterator<StructureRecord> records = Iterators.transform(sdf.segments(Arrays.asList(text.split("\n")).iterator()),
				StructureRecords.ofSourceFunction("sdf"));
		assertEquals(2, records.next().getMolecule().getAtomCount());
		assertTrue(records.next().getMolecule().getAtom(0).isPseudo());
		// Format names are case-sensitive, so "SMILES" is rejected with this message.
		assertEquals("Unknown format SMILES",
				assertThrows(IllegalArgumentException.class, () -> Segmenters.ofFormat("SMILES")).getMessage());
	}

	@Test
	void molExporterFunctionsUseTheFormatGiven() throws Exception {
		Molecule mol = MolImporter.importMol("C=O");
		assertEquals("C=O", Segmenters.molExporter("smiles").apply(mol));
		// SDF output ends with the record terminator, and an unknown format name throws
		// IllegalArgumentException.
		assertTrue(Segmenters.molExporter("sdf").apply(mol).endsWith("$$$$\n"));
		assertThrows(IllegalArgumentException.class, () -> Segmenters.molExporter("nope").apply(mol));
	}
}
