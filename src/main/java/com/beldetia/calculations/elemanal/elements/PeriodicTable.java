/*
 * Lookup contract that resolves atomic numbers, symbols and mass numbers to elements and isotopes,
 * and lists an element's isotopes.
 */
package com.beldetia.calculations.elemanal.elements;

import java.util.Set;

public interface PeriodicTable {
    ChemicalElement getElement(int atomicNumber, int charge);

    ChemicalElement getElement(String symbol, int charge);

    Isotope getIsotope(int atomicNumber, int massNumber, int charge);

    int findAtomicNumber(String symbol) throws IllegalArgumentException;

    Set<Isotope> isotopes(ChemicalElement element);
}
