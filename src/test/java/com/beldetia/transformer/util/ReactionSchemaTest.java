package com.beldetia.transformer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.formats.MolImporter;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.RxnMolecule;

import java.util.Set;

import org.junit.jupiter.api.Test;

class ReactionSchemaTest {

	@Test
	void applyChangesMappedBondsAndAtomsAndRecordsThem() throws Exception {
		// the C-C bond becomes double, both carbons lose a hydrogen, and the oxygen, mapped in the
		// reactant only, leaves with its fragment
		RxnMolecule reaction = new RxnMolecule();
		reaction.addReactant(MolImporter.importMol("[CH3:1][CH2:2][OH:3]"));
		reaction.addProduct(MolImporter.importMol("[CH2:1]=[CH2:2]"));
		Molecule target = MolImporter.importMol("[CH3:1][CH2:2][OH:3]");
		MolAtom oxygen = target.getAtom(2);

		new ReactionSchema(reaction).apply(target);

		assertEquals(2, target.getAtomCount());
		assertEquals(2, target.getBondArray()[0].getType());
		assertEquals(2, target.getAtom(0).getImplicitHcount());
		@SuppressWarnings("unchecked")
		Set<MolAtom> changed = (Set<MolAtom>) target.getPropertyObject("CHANGED_ATOMS");
		assertEquals(Set.of(target.getAtom(0), target.getAtom(1), oxygen), changed);
	}

	@Test
	void aKeptBondWithFarApartMapsIsNotTouched() throws Exception {
		// the bond 2-3 breaks; the bond 1-200 sorts after it and stays as it is
		RxnMolecule reaction = new RxnMolecule();
		reaction.addReactant(MolImporter.importMol("[CH3:1][CH3:200].[CH3:2][CH3:3]"));
		reaction.addProduct(MolImporter.importMol("[CH3:1][CH3:200].[CH4:2].[CH4:3]"));
		Molecule target = MolImporter.importMol("[CH3:1][CH3:200].[CH3:2][CH3:3]");

		new ReactionSchema(reaction).apply(target);

		assertEquals(1, target.getBondArray().length);
		assertEquals(Set.of(target.getAtom(2), target.getAtom(3)), target.getPropertyObject("CHANGED_ATOMS"));
	}
}
