package com.beldetia.calculations.elemanal;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.elements.Isotope;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.elements.collectors.ChemicalElementCollector;
import com.beldetia.calculations.elemanal.formula.FormulaAtom;
import com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multiset;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Gathers formulas and elements for an {@link ElementalAnalysis}. Each element is fed to a
 * collector through {@link ChemicalElement#accept}.
 */
public class ElementalAnalysisBuilder {
    private final PeriodicTable periodicTable;

    private final FormulaAtomCollector collector = new FormulaAtomCollector();

    /**
     * @param periodicTable looks up the symbols of the formulas, and the isotopes of the elements
     *                      for the exact mass and the isotope distribution
     */
    public ElementalAnalysisBuilder(PeriodicTable periodicTable) {
        this.periodicTable = periodicTable;
    }

    /**
     * Adds the atoms of a formula; nothing is added when it is invalid.
     *
     * @param formula a formula such as "C2H6O", "(CH3)2CO", "[2H]2O" or "[Na+]Cl"
     * @return this builder
     * @throws InvalidFormulaException for a malformed formula or an unknown symbol
     */
    public ElementalAnalysisBuilder addFormula(String formula) {
        for (Multiset.Entry<ChemicalElement> entry :
                FormulaParser.parse(periodicTable, formula).entrySet()) {
            addElement(entry.getElement(), entry.getCount());
        }
        return this;
    }

    public ElementalAnalysisBuilder addElement(ChemicalElement element) {
        return addElement(element, 1);
    }

    /**
     * @param element    an element or an isotope
     * @param multiplier the number of atoms; 0 adds nothing
     * @return this builder
     */
    public ElementalAnalysisBuilder addElement(ChemicalElement element, int multiplier) {
        element.accept(collector, BigDecimal.valueOf(multiplier));
        return this;
    }

    public ElementalAnalysis build() {
        return new ElementalAnalysis(periodicTable, collector.result());
    }

    /**
     * Counts the atoms by {@link FormulaAtom}: an element as such (mass number 0), an isotope with
     * its mass number.
     */
    private static class FormulaAtomCollector
            implements ChemicalElementCollector<Map<FormulaAtom, BigDecimal>> {
        private final Map<FormulaAtom, BigDecimal> counts = Maps.newLinkedHashMap();

        @Override
        public void add(ChemicalElement element, BigDecimal multiplier) {
            count(new FormulaAtom(element, 0), multiplier);
        }

        @Override
        public void add(Isotope isotope, BigDecimal multiplier) {
            count(new FormulaAtom(isotope, isotope.massNumber()), multiplier);
        }

        private void count(FormulaAtom atom, BigDecimal multiplier) {
            if (multiplier.signum() != 0) {
                counts.merge(atom, multiplier, BigDecimal::add);
            }
        }

        @Override
        public Map<FormulaAtom, BigDecimal> result() {
            return ImmutableMap.copyOf(counts);
        }
    }
}
