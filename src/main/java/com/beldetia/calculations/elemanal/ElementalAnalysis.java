package com.beldetia.calculations.elemanal;

import com.beldetia.calculations.elemanal.elements.Isotope;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.formula.FormulaAtom;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Iterables;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Predicate;

/**
 * The atom counts, masses, formula, composition and isotope distribution of a set of atoms,
 * built by {@link ElementalAnalysisBuilder}. A mass is a BigDecimal whose scale is its precision:
 * that of the most precise mass it adds up.
 */
public final class ElementalAnalysis {
    /**
     * Peaks smaller than this part of the largest one are dropped while the isotope distribution
     * is built, which keeps their number small for large formulas.
     */
    private static final BigDecimal PEAK_CUTOFF = new BigDecimal("1E-6");

    private final PeriodicTable periodicTable;

    /**
     * The count of each atom, in Hill order: carbon, then hydrogen, then the other symbols
     * alphabetically, or all symbols alphabetically when there is no carbon; the natural element
     * before its isotopes by mass number, then by charge.
     */
    private final Map<FormulaAtom, BigDecimal> atomCounts;

    ElementalAnalysis(PeriodicTable periodicTable, Map<FormulaAtom, BigDecimal> atomCounts) {
        this.periodicTable = periodicTable;
        final boolean carbon = Iterables.any(atomCounts.keySet(), atom -> atom.atomicNumber() == 6);
        Comparator<FormulaAtom> hillOrder =
                Comparator.comparing((FormulaAtom atom) -> hillKey(atom, carbon))
                        .thenComparingInt(FormulaAtom::massNumber)
                        .thenComparingInt(FormulaAtom::charge);
        this.atomCounts = ImmutableSortedMap.copyOf(atomCounts, hillOrder);
    }

    private static String hillKey(FormulaAtom atom, boolean carbon) {
        if (!carbon) {
            return atom.chemicalSymbol();
        }
        return
                atom.atomicNumber() == 6 ? "0"
                : atom.atomicNumber() == 1 ? "1"
                : "2" + atom.chemicalSymbol();
    }

    public BigDecimal atomCount() {
        return count(atom -> true);
    }

    /**
     * @param z atomic number
     * @return the number of atoms of the element, its isotopes included
     */
    public BigDecimal atomCount(int z) {
        return count(atom -> atom.atomicNumber() == z);
    }

    /**
     * @param z atomic number
     * @param m mass number, 0 for the atoms given as the natural element
     * @return the number of atoms of the isotope
     */
    public BigDecimal atomCount(int z, int m) {
        return count(atom -> atom.atomicNumber() == z && atom.massNumber() == m);
    }

    private BigDecimal count(Predicate<FormulaAtom> which) {
        BigDecimal count = BigDecimal.ZERO;
        for (Map.Entry<FormulaAtom, BigDecimal> entry : atomCounts.entrySet()) {
            if (which.test(entry.getKey())) {
                count = count.add(entry.getValue());
            }
        }
        return count;
    }

    /**
     * @return the molecular mass: standard atomic weights, and exact masses of given isotopes
     */
    public BigDecimal mass() {
        BigDecimal mass = BigDecimal.ZERO;
        for (Map.Entry<FormulaAtom, BigDecimal> entry : atomCounts.entrySet()) {
            mass = mass.add(entry.getKey().mass().multiply(entry.getValue()));
        }
        return mass;
    }

    /**
     * @return the exact mass, with the most abundant isotope of each natural element
     */
    public BigDecimal exactMass() {
        BigDecimal mass = BigDecimal.ZERO;
        for (Map.Entry<FormulaAtom, BigDecimal> entry : atomCounts.entrySet()) {
            mass = mass.add(exactMass(entry.getKey()).multiply(entry.getValue()));
        }
        return mass;
    }

    private BigDecimal exactMass(FormulaAtom atom) {
        if (atom.massNumber() != 0) {
            return atom.mass();
        }
        Set<Isotope> isotopes = isotopes(atom);
        return
                isotopes.isEmpty()
                ? atom.mass()
                : Collections.max(isotopes, Comparator.comparing(Isotope::abundance)).mass();
    }

    private Set<Isotope> isotopes(FormulaAtom atom) {
        return periodicTable.isotopes(
                periodicTable.getElement(atom.atomicNumber(), atom.charge())
        );
    }

    /**
     * @return the formula in Hill order, such as "C2H6O" or "C[2H]4"; a count of 1 is not written
     */
    public String formula() {
        StringBuilder formula = new StringBuilder();
        for (Map.Entry<FormulaAtom, BigDecimal> entry : atomCounts.entrySet()) {
            formula.append(entry.getKey());
            if (entry.getValue().compareTo(BigDecimal.ONE) != 0) {
                formula.append(entry.getValue().toPlainString());
            }
        }
        return formula.toString();
    }

    /**
     * @return the mass percent of each atom, in Hill order
     */
    public Map<FormulaAtom, BigDecimal> composition() {
        BigDecimal mass = mass();
        ImmutableMap.Builder<FormulaAtom, BigDecimal> composition = ImmutableMap.builder();
        for (Map.Entry<FormulaAtom, BigDecimal> entry : atomCounts.entrySet()) {
            composition.put(
                    entry.getKey(),
                    entry.getKey().mass().multiply(entry.getValue()).movePointRight(2)
                            .divide(mass, MathContext.DECIMAL64)
            );
        }
        return composition.build();
    }

    /**
     * @return the amount in percent of each exact mass, in ascending order of mass; an element
     *         without a natural isotope counts as its exact mass
     */
    public Map<BigDecimal, BigDecimal> isotopeDistribution() {
        if (atomCounts.isEmpty()) {
            return ImmutableMap.of();
        }
        SortedMap<BigDecimal, BigDecimal> distribution = new TreeMap<>();
        distribution.put(BigDecimal.ZERO, BigDecimal.ONE);
        for (Map.Entry<FormulaAtom, BigDecimal> entry : atomCounts.entrySet()) {
            Map<BigDecimal, BigDecimal> peaks = peaks(entry.getKey());
            for (int i = 0; i < entry.getValue().intValue(); i++) {
                SortedMap<BigDecimal, BigDecimal> next = new TreeMap<>();
                for (Map.Entry<BigDecimal, BigDecimal> left : distribution.entrySet()) {
                    for (Map.Entry<BigDecimal, BigDecimal> right : peaks.entrySet()) {
                        next.merge(
                                left.getKey().add(right.getKey()),
                                left.getValue().multiply(right.getValue(), MathContext.DECIMAL64),
                                BigDecimal::add
                        );
                    }
                }
                BigDecimal cutoff = Collections.max(next.values()).multiply(PEAK_CUTOFF);
                next.values().removeIf(amount -> amount.compareTo(cutoff) < 0);
                distribution = next;
            }
        }
        ImmutableMap.Builder<BigDecimal, BigDecimal> percents = ImmutableMap.builder();
        for (Map.Entry<BigDecimal, BigDecimal> peak : distribution.entrySet()) {
            percents.put(peak.getKey(), peak.getValue().movePointRight(2));
        }
        return percents.build();
    }

    /**
     * @return the fraction of each exact mass of one atom
     */
    private Map<BigDecimal, BigDecimal> peaks(FormulaAtom atom) {
        SortedMap<BigDecimal, BigDecimal> peaks = new TreeMap<>();
        if (atom.massNumber() == 0) {
            for (Isotope isotope : isotopes(atom)) {
                if (isotope.abundance().signum() > 0) {
                    peaks.put(isotope.mass(), isotope.abundance().movePointLeft(2));
                }
            }
        }
        if (peaks.isEmpty()) {
            peaks.put(exactMass(atom), BigDecimal.ONE);
        }
        return peaks;
    }
}
