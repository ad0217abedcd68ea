/*
 * Checks the wrapper that computes formulas, atom counts, masses, composition, mass precision and
 * isotope distributions from a molecule or from a formula string. The molecules are built without
 * explicit hydrogens, so the figures include implicit ones. A pseudo atom with a readable alias is
 * counted as that formula, with isotopes shown bracketed in formula and as symbols such as D in
 * isotopeFormula.
 */
package com.beldetia.calculations.elemanal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class LegacyElementalAnalysisWrapperTest {

    /**
     * A chain of the given atoms joined by single bonds.
     */
    private static Molecule chain(Molecule mol, MolAtom... atoms) {
        // Each atom is added and bonded to the previous one; given a single atom, this adds an
        // isolated fragment to an existing molecule.
        for (int i = 0; i < atoms.length; i++) {
            mol.add(atoms[i]);
            if (i > 0) {
                mol.add(new MolBond(atoms[i - 1], atoms[i], 1));
            }
        }
        return mol;
    }

    @Test
    void moleculeWithFragments() {
        Molecule mol = chain(new Molecule(), new MolAtom(6), new MolAtom(6), new MolAtom(8));
        chain(mol, new MolAtom(8));
        chain(mol, new MolAtom(8));
        LegacyElementalAnalysisWrapper wrapper = new LegacyElementalAnalysisWrapper();
        wrapper.setMolecule(mol, false);
        // Implicit hydrogens make the fragments C2H6O, H2O and H2O, so hydrogen totals 6 + 2 + 2 =
        // 10.
        assertEquals("C2H10O3", wrapper.formula());
        assertEquals(2, wrapper.atomCount(6));
        assertEquals(82.099, wrapper.mass());
        assertEquals("C2H6O.H2O.H2O", wrapper.dotDisconnectedFormula());
        // Grouping counts identical fragments: the C2H6O fragment once and water twice.
        assertEquals("(C2H6O)1.(H2O)2", wrapper.dotDisconnectedFormulaWithGrouping());
    }

    @Test
    void formula() {
        LegacyElementalAnalysisWrapper wrapper = new LegacyElementalAnalysisWrapper();
        wrapper.setMolecule("C6H12O6");
        // The glucose percentages are rounded to two decimals.
        assertEquals("C (40.00%), H (6.71%), O (53.28%)", wrapper.composition(2));
        assertEquals(3, wrapper.massPrecision());
        wrapper.setMolecule("CH4");
        // The first two CH4 peaks fall at nominal masses 16 and 17.
        assertEquals(new BigDecimal("16"), wrapper.calcIsotopeDistribution(false).get(0).left());
        assertEquals(new BigDecimal("17"), wrapper.calcIsotopeDistribution(false).get(1).left());
    }

    @Test
    void formulaFromPseudoAtoms() {
        MolAtom pseudo = new MolAtom(MolAtom.PSEUDO);
        pseudo.setAliasstr("CD3");
        Molecule mol = chain(new Molecule(), pseudo, new MolAtom(8));
        LegacyElementalAnalysisWrapper wrapper = new LegacyElementalAnalysisWrapper();
        // The alias CD3 counts as one carbon, one hydrogen and three deuteriums, and the oxygen
        // adds one implicit hydrogen. That makes 1 + 3 = 4 hydrogens, and the deuterium mass
        // raises the precision to 9 decimals.
        wrapper.setMolecule(mol, true);
        assertEquals("CH[2H]3O", wrapper.formula());
        assertEquals("CHD3O", wrapper.isotopeFormula());
        assertEquals(4, wrapper.atomCount(1));
        assertEquals(9, wrapper.massPrecision());
        assertEquals("CHD3O", wrapper.dotDisconnectedIsotopeFormula());

        // An invalid alias leaves the molecule to the legacy calculation, where the pseudo atom
        // adds nothing.
        pseudo.setAliasstr("Qq3");
        wrapper.setMolecule(mol, true);
        assertEquals("HO", wrapper.formula());
    }
}
