/*
 * An abstract value type for a charged element with a mass. Equality and hashing compare its four
 * accessors, and accept passes the element to a collector together with a multiplier.
 */
package com.beldetia.calculations.elemanal.elements;

import com.beldetia.calculations.elemanal.elements.collectors.ChemicalElementCollector;
import com.google.common.base.Objects;

import java.math.BigDecimal;

public abstract class ChemicalElement {
    public abstract int atomicNumber();

    public abstract String chemicalSymbol();

    public abstract BigDecimal mass();

    public abstract int charge();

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

        // Because exact classes are compared, values from different anonymous subclasses, or an
        // element and an Isotope, are never equal even when their fields match.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }

        ChemicalElement other = (ChemicalElement) o;

        // BigDecimal equals also compares scale, so masses of 1.0 and 1.00 differ.
        return
                atomicNumber() == other.atomicNumber()
                        && charge() == other.charge()
                        && Objects.equal(chemicalSymbol(), other.chemicalSymbol())
                        && mass().equals(other.mass());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
                atomicNumber(),
                charge(),
                chemicalSymbol(),
                mass()
        );
    }
}
