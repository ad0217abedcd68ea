package com.beldetia.search.transformation.transformers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.formats.MolImporter;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.search.AromatizationMethod;

import org.junit.jupiter.api.Test;

class AromatizerTest {

	private static int aromaticBonds(AromatizationMethod method, String smiles) throws Exception {
		Molecule molecule = MolImporter.importMol(smiles);
		Aromatizer.fromMethod(method).transform(molecule);
		int count = 0;
		for (MolBond bond : molecule.getBondArray()) {
			if (bond.getType() == MolBond.AROMATIC) {
				count++;
			}
		}
		return count;
	}

	@Test
	void marksRingsOfFourNPlusTwoPiElectrons() throws Exception {
		assertEquals(0, aromaticBonds(AromatizationMethod.NONE, "C1=CC=CC=C1"));
		// lone pairs of pyrrole and furan, and a ring fused to an aromatic one
		assertEquals(5, aromaticBonds(AromatizationMethod.GENERAL, "C1=CNC=C1"));
		assertEquals(5, aromaticBonds(AromatizationMethod.LOOSE, "O1C=CC=C1"));
		assertEquals(11, aromaticBonds(AromatizationMethod.BASIC, "C1=CC=C2C=CC=CC2=C1"));
		// an sp3 carbon, four pi electrons, and the exocyclic double bonds of a quinone
		assertEquals(0, aromaticBonds(AromatizationMethod.GENERAL, "C1=CCC=C1"));
		assertEquals(0, aromaticBonds(AromatizationMethod.GENERAL, "C1=CC=C1"));
		assertEquals(0, aromaticBonds(AromatizationMethod.GENERAL, "O=C1C=CC(=O)C=C1"));
	}
}
