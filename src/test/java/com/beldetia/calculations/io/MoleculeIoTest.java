/*
 * Checks the molecule import and export helpers. Single SMILES strings and molfiles are imported,
 * and SDF streams are iterated record by record. Molecules are exported to SMILES, and a memoizing
 * iterator sends records that cannot be exported to an error sink while keeping the input indexes.
 * Failed imports and exports surface as IllegalArgumentException.
 */
package com.beldetia.calculations.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.struc.Molecule;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MoleculeIoTest {

	/** Formaldehyde as a V2000 molfile. */
	static final String FORMALDEHYDE = "\n\n\n  2  1  0  0  0  0            999 V2000\n"
			+ "    0.0000    0.0000    0.0000 C   0  0\n    1.2000    0.0000    0.0000 O   0  0\n  1  2  2\nM  END\n";
	/** A molfile of one pseudo atom, which SMILES cannot hold. */
	static final String PSEUDO = "\n\n\n  1  0  0  0  0  0            999 V2000\n"
			+ "    0.0000    0.0000    0.0000 R   0  0\nM  END\n";

	/**
	 * Joins the molfiles with a $$$$ line and ends the last one with another, giving one SDF
	 * record per molfile.
	 */
	static InputStream sdf(String... molfiles) {
		return new ByteArrayInputStream((String.join("$$$$\n", molfiles) + "$$$$\n").getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void importsSmilesAndMolfiles() {
		assertEquals(3, MoleculeIo.molImporterImport("CCO").getAtomCount());
		assertEquals(3, MoleculeIo.molImporterFromSourceFunction().apply("CCO").getAtomCount());
		// Atom 1 of the formaldehyde molfile is the oxygen, and its only bond has type 2.
		assertEquals(8, MoleculeIo.molImporterImport(FORMALDEHYDE).getAtom(1).getAtno());
		assertEquals(2, MoleculeIo.molImporterFromSourceFunction().apply(FORMALDEHYDE).getBondArray()[0].getType());
		// "C(" leaves a branch open; the direct call and the function both reject it.
		assertThrows(IllegalArgumentException.class, () -> MoleculeIo.molImporterImport("C("));
		assertThrows(IllegalArgumentException.class, () -> MoleculeIo.molImporterFromSourceFunction().apply("C("));
	}

	@Test
	void iteratesEveryRecordOfAnSdfStream() throws Exception {
		List<Molecule> mols = new ArrayList<>();
		// try-with-resources closes the iterator after both records are read.
		try (CloseableIterator<Molecule> it = MoleculeIo.molImporterIterateMolecules(sdf(FORMALDEHYDE, PSEUDO))) {
			it.forEachRemaining(mols::add);
		}
		assertEquals(2, mols.size());
		assertEquals(2, mols.get(0).getAtomCount());
		assertTrue(mols.get(1).getAtom(0).isPseudo());
	}

	@Test
	void exportsSmiles() {
		assertEquals("C=O", MoleculeIo.molExporterToSmilesFunction().apply(MoleculeIo.molImporterImport(FORMALDEHYDE)));
		// The pseudo atom cannot be written as SMILES, so the export function throws.
		assertThrows(IllegalArgumentException.class,
				() -> MoleculeIo.molExporterToSmilesFunction().apply(MoleculeIo.molImporterImport(PSEUDO)));
	}

	@Test
	void memoizingIteratorSendsAnUnexportableRecordToTheSink() throws Exception {
		List<Exception> errors = new ArrayList<>();
		// Each molecule is converted to SMILES as it is read. The pseudo record at index 0 fails
		// and goes to the sink, so the first next() already returns index 1.
		SmilesMemoizingMoleculeIterator it = MoleculeIo.molImporterMemoizingIterator(
				MoleculeIo.molImporterIterateMolecules(sdf(PSEUDO, FORMALDEHYDE)), errors::add);
		assertEquals(1, it.next().getIndex());
		assertFalse(it.hasNext());
		it.close();
		// The memoized SMILES is still available after close.
		assertEquals("C=O", it.getMemoized(1));
		assertEquals(1, errors.size());
		assertEquals(0, ((OrderedInputProcessingException) errors.get(0)).getInputIndex());
	}
}
