/*
 * Resolves atomic numbers, symbols and mass numbers to ChemicalElement and Isotope values by
 * reading PeriodicSystem. Each lookup builds a fresh anonymous instance, so callers must compare
 * results with equals, not identity. Masses and their precision are read once, when the instance
 * is made; symbols and abundances are read again on every call. The symbol lookup sends D and T to
 * hydrogen isotopes and turns a failed lookup into a zero placeholder. isotopes() walks
 * PeriodicSystem's isotope list for one element.
 */
package com.beldetia.calculations.elemanal.elements;

import beldetia.struc.PeriodicSystem;

import com.beldetia.calculations.elemanal.elements.collectors.ChemicalElementCollector;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.math.BigDecimal;
import java.util.Set;

/**
 * A periodic table implementation backed by {@link PeriodicSystem}.
 */
public class CachedPeriodicTable implements PeriodicTable {
    @Override
    public ChemicalElement getElement(final int atomicNumber, final int charge) {
        // Mass and precision are captured here, so every later call on the returned element reuses
        // these two values.
        final double mass = PeriodicSystem.getMass(atomicNumber);
        final int massScale = PeriodicSystem.getMassPrecision(atomicNumber);
        return new ChemicalElement() {
            @Override
            public int atomicNumber() {
                return atomicNumber;
            }

            @Override
            public String chemicalSymbol() {
                return PeriodicSystem.getSymbol(atomicNumber);
            }

            @Override
            public BigDecimal mass() {
                // The scale of the result carries the table's precision: a mass of 12.011 with
                // precision 4 gives 12.0110. setScale without a rounding mode throws
                // ArithmeticException if it would have to drop nonzero digits.
                return BigDecimal.valueOf(mass).setScale(massScale);
            }

            @Override
            public int charge() {
                return charge;
            }
        };
    }

    /**
     * Returns elements with zero atomic number when the symbol is unknown.
     * "D" and "T" are mapped to the hydrogen isotopes.
     *
     * @param symbol chemical symbol
     * @param charge charge; ignored for unknown symbols
     * @return the element, or a {@link ChemicalElement} with its atomic number
     *         set to zero for an unknown symbol
     */
    @Override
    public ChemicalElement getElement(final String symbol, int charge) {
        Preconditions.checkNotNull(symbol);
        // D and T are checked before the general lookup. For example, "D" with charge 0 becomes
        // the isotope with atomic number 1 and mass number 2.
        if (symbol.equals("D")) {
            return getIsotope(1, 2, charge);
        } else if (symbol.equals("T")) {
            return getIsotope(1, 3, charge);
        } else {
            try {
                return getElement(findAtomicNumber(symbol), charge);
            } catch (IllegalArgumentException iae) {
                // When the lookup throws IllegalArgumentException, the symbol is kept as typed,
                // but the atomic number, mass and charge are all zero, so the given charge is
                // dropped.
                return new ChemicalElement() {
                    @Override
                    public int atomicNumber() {
                        return 0;
                    }

                    @Override
                    public BigDecimal mass() {
                        return BigDecimal.ZERO;
                    }

                    @Override
                    public String chemicalSymbol() {
                        return symbol;
                    }

                    @Override
                    public int charge() {
                        return 0;
                    }

                    // Adding nothing to the collector means this placeholder contributes to none
                    // of the totals a collector gathers.
                    @Override
                    public void accept(
                            ChemicalElementCollector<?> elementCollector,
                            BigDecimal multiplier
                    ) {
                        // Does nothing
                    }
                };
            }
        }
    }

    @Override
    public Isotope getIsotope(final int atomicNumber, final int massNumber, final int charge) {
        final double mass = PeriodicSystem.getMass(atomicNumber, massNumber);
        final int massScale = PeriodicSystem.getMassPrecision(atomicNumber, massNumber);
        return new Isotope() {
            @Override
            public int atomicNumber() {
                return atomicNumber;
            }

            @Override
            public int massNumber() {
                return massNumber;
            }

            @Override
            public String chemicalSymbol() {
                return PeriodicSystem.getSymbol(atomicNumber);
            }

            @Override
            public BigDecimal mass() {
                return BigDecimal.valueOf(mass).setScale(massScale);
            }

            @Override
            public int charge() {
                return charge;
            }

            @Override
            public BigDecimal abundance() {
                // Abundance is fetched from PeriodicSystem on every call rather than captured.
                return
                        BigDecimal.valueOf(
                                PeriodicSystem.getAbundance(
                                        atomicNumber,
                                        massNumber
                                )
                        );
            }
        };
    }

    @Override
    public Set<Isotope> isotopes(ChemicalElement element) {
        ImmutableSet.Builder<Isotope> isotopes = ImmutableSet.builder();
        int atomicNumber = element.atomicNumber();
        // Isotopes are listed by index from 0 up to the count, each carrying the given element's
        // charge. Only the argument's atomic number and charge are used.
        for (int j = 0; j < PeriodicSystem.getIsotopeCount(atomicNumber); j++) {
            int massNumber = PeriodicSystem.getIsotope(atomicNumber, j);
            isotopes.add(getIsotope(atomicNumber, massNumber, element.charge()));
        }
        return isotopes.build();
    }

    @Override
    public int findAtomicNumber(String symbol) {
        return PeriodicSystem.findAtomicNumber(symbol);
    }
}
