package com.beldetia.calculations.elemanal.formula;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.google.common.base.Objects;

import java.math.BigDecimal;

/**
 * An atom as a formula writes it: an element in its natural isotope mix, or an isotope when the
 * mass number is not 0, with its charge. Equal atoms have the same atomic number, symbol, mass
 * number and charge.
 */
public final class FormulaAtom {
    private final int atomicNumber;

    private final String chemicalSymbol;

    private final int massNumber;

    private final int charge;

    private final BigDecimal mass;

    /**
     * @param element    the element or isotope
     * @param massNumber the isotope's mass number, 0 for the natural element
     */
    public FormulaAtom(ChemicalElement element, int massNumber) {
        this.atomicNumber = element.atomicNumber();
        this.chemicalSymbol = element.chemicalSymbol();
        this.massNumber = massNumber;
        this.charge = element.charge();
        this.mass = element.mass();
    }

    public int atomicNumber() {
        return atomicNumber;
    }

    public String chemicalSymbol() {
        return chemicalSymbol;
    }

    public int massNumber() {
        return massNumber;
    }

    public int charge() {
        return charge;
    }

    /**
     * @return the standard atomic weight of an element, the exact mass of an isotope
     */
    public BigDecimal mass() {
        return mass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FormulaAtom)) {
            return false;
        }

        FormulaAtom other = (FormulaAtom) o;

        return
                atomicNumber == other.atomicNumber
                        && massNumber == other.massNumber
                        && charge == other.charge
                        && chemicalSymbol.equals(other.chemicalSymbol);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(atomicNumber, chemicalSymbol, massNumber, charge);
    }

    /**
     * The label of the atom in a formula: the symbol of a neutral element ("C"), else the mass
     * number, the symbol and the charge in brackets ("[13C]", "[2H+]", "[Fe+3]", "[O-2]").
     */
    @Override
    public String toString() {
        if (massNumber == 0 && charge == 0) {
            return chemicalSymbol;
        }
        StringBuilder label = new StringBuilder("[");
        if (massNumber != 0) {
            label.append(massNumber);
        }
        label.append(chemicalSymbol);
        if (charge != 0) {
            label.append(charge > 0 ? '+' : '-');
            if (Math.abs(charge) != 1) {
                label.append(Math.abs(charge));
            }
        }
        return label.append(']').toString();
    }
}
