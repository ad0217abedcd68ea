package com.beldetia.calculations.elemanal.elements.collectors;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.elements.Isotope;

import java.math.BigDecimal;

/**
 * Collects the elements of an analysis. {@link ChemicalElement#accept} calls the overload that
 * fits the kind of the element, so a natural element and an isotope are told apart without casts.
 *
 * @param <T> the collected result
 */
public interface ChemicalElementCollector<T> {
    /**
     * Adds an element in its natural isotope mix.
     *
     * @param element    the element
     * @param multiplier the number of atoms
     */
    void add(ChemicalElement element, BigDecimal multiplier);

    /**
     * Adds a given isotope.
     *
     * @param isotope    the isotope
     * @param multiplier the number of atoms
     */
    void add(Isotope isotope, BigDecimal multiplier);

    T result();
}
