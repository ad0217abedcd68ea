/*
 * Checks lookups in the periodic table by atomic number or by symbol together with a charge. D and
 * T come back as hydrogen isotopes that carry the requested charge. An unknown symbol yields an
 * element with zero atomic number, charge and mass, which adds nothing to a built formula.
 */
package com.beldetia.calculations.elemanal.elements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.beldetia.calculations.elemanal.ElementalAnalysisBuilder;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class CachedPeriodicTableTest {

    /**
     * JUnit creates a new test instance per method by default, so each test gets its own table.
     */
    private final PeriodicTable table = new CachedPeriodicTable();

    @Test
    void lookups() {
        ChemicalElement carbon = table.getElement(6, 0);
        assertEquals("C", carbon.chemicalSymbol());
        assertEquals(new BigDecimal("12.011"), carbon.mass());

        // A symbol lookup keeps the charge asked for.
        ChemicalElement sodium = table.getElement("Na", 1);
        assertEquals(11, sodium.atomicNumber());
        assertEquals(1, sodium.charge());

        Isotope deuterium = assertInstanceOf(Isotope.class, table.getElement("D", -1));
        assertEquals(2, deuterium.massNumber());
        assertEquals(-1, deuterium.charge());
        assertEquals(new BigDecimal("2.014101778"), deuterium.mass());
        Isotope tritium = assertInstanceOf(Isotope.class, table.getElement("T", 0));
        assertEquals(3, tritium.massNumber());
        // Tritium is listed with zero abundance, and hydrogen has three isotopes.
        assertEquals(0, tritium.abundance().signum());
        assertEquals(3, table.isotopes(table.getElement(1, 0)).size());
    }

    @Test
    void unknownSymbolAddsNothing() {
        // The charge of 2 asked for is not kept on an unknown element.
        ChemicalElement unknown = table.getElement("Xx", 2);
        assertEquals(0, unknown.atomicNumber());
        assertEquals(0, unknown.charge());
        assertEquals(0, unknown.mass().signum());
        // Added to a builder, the unknown element leaves the formula empty.
        assertEquals("", new ElementalAnalysisBuilder(table).addElement(unknown).build().formula());
    }
}
