/*
 * Extends ChemicalElement with a mass number and a natural abundance, and widens equality and
 * hashing to include both.
 */
package com.beldetia.calculations.elemanal.elements;

import com.beldetia.calculations.elemanal.elements.collectors.ChemicalElementCollector;
import com.google.common.base.Objects;

import java.math.BigDecimal;

public abstract class Isotope extends ChemicalElement {
    public abstract int massNumber();

    public abstract BigDecimal abundance();

    /**
     * Repeated from the superclass so that the add call is compiled with this typed as Isotope.
     * That picks an Isotope-specific add overload if the collector declares one.
     */
    @Override
    public void accept(
            ChemicalElementCollector<?> elementCollector,
            BigDecimal multiplier
    ) {
        elementCollector.add(this, multiplier);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || o.getClass() != getClass()) {
            return false;
        }

        Isotope other = (Isotope) o;

        // Abundance is compared with BigDecimal equals, so the same value at a different scale
        // counts as different.
        return
                atomicNumber() == other.atomicNumber()
                        && charge() == other.charge()
                        && Objects.equal(chemicalSymbol(), other.chemicalSymbol())
                        && mass().equals(other.mass())
                        && massNumber() == other.massNumber()
                        && abundance().equals(other.abundance());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
                atomicNumber(),
                charge(),
                chemicalSymbol(),
                mass(),
                massNumber(),
                abundance()
        );
    }
}
