package com.beldetia.calculations.elemanal;

import com.beldetia.calculations.elemanal.elements.ChemicalElement;
import com.beldetia.calculations.elemanal.elements.PeriodicTable;
import com.beldetia.calculations.elemanal.formula.tree.InvalidFormulaException;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.LinkedHashMultiset;
import com.google.common.collect.Multiset;

/**
 * Reads a formula: element symbols ("C", "Cl", "D", "T") and bracketed atoms with an optional mass
 * number and charge ("[13C]", "[2H+]", "[Fe+3]", "[O-2]"), each with an optional count, and
 * parenthesized groups with an optional count ("(CH3)2CO").
 */
final class FormulaParser {
    private final PeriodicTable periodicTable;

    private final String formula;

    private int position;

    private FormulaParser(PeriodicTable periodicTable, String formula) {
        this.periodicTable = periodicTable;
        this.formula = formula;
    }

    /**
     * @return the elements of the formula with their counts
     * @throws InvalidFormulaException for a malformed formula or an unknown symbol
     */
    static Multiset<ChemicalElement> parse(PeriodicTable periodicTable, String formula) {
        if (formula == null) {
            throw new InvalidFormulaException("No formula");
        }
        FormulaParser parser = new FormulaParser(periodicTable, formula);
        Multiset<ChemicalElement> elements = parser.group();
        if (parser.position < formula.length()) {
            throw parser.invalid();
        }
        return elements;
    }

    /**
     * Reads up to the end or to a closing parenthesis; an empty group is invalid.
     */
    private Multiset<ChemicalElement> group() {
        Multiset<ChemicalElement> elements = LinkedHashMultiset.create();
        int start = position;
        while (position < formula.length() && formula.charAt(position) != ')') {
            Multiset<ChemicalElement> part;
            if (skip('(')) {
                part = group();
                expect(')');
            } else if (skip('[')) {
                part = ImmutableMultiset.of(bracketedAtom());
                expect(']');
            } else {
                part = ImmutableMultiset.of(element(symbol(), 0));
            }
            int count = number(1);
            for (Multiset.Entry<ChemicalElement> entry : part.entrySet()) {
                elements.add(entry.getElement(), entry.getCount() * count);
            }
        }
        if (position == start) {
            throw invalid();
        }
        return elements;
    }

    private ChemicalElement bracketedAtom() {
        int massNumber = number(0);
        String symbol = symbol();
        int charge = 0;
        if (skip('+')) {
            charge = number(1);
        } else if (skip('-')) {
            charge = -number(1);
        }
        ChemicalElement element = element(symbol, charge);
        return
                massNumber == 0
                ? element
                : periodicTable.getIsotope(element.atomicNumber(), massNumber, charge);
    }

    private ChemicalElement element(String symbol, int charge) {
        ChemicalElement element = periodicTable.getElement(symbol, charge);
        // The periodic table answers an unknown symbol with an element of atomic number 0.
        if (element.atomicNumber() == 0) {
            throw new InvalidFormulaException(
                    "Unknown symbol " + symbol + " in formula " + formula
            );
        }
        return element;
    }

    /**
     * An upper case letter followed by lower case letters.
     */
    private String symbol() {
        int start = position;
        if (position < formula.length() && Character.isUpperCase(formula.charAt(position))) {
            do {
                position++;
            } while (position < formula.length() && Character.isLowerCase(formula.charAt(position)));
        }
        if (position == start) {
            throw invalid();
        }
        return formula.substring(start, position);
    }

    private int number(int absent) {
        int start = position;
        while (position < formula.length() && formula.charAt(position) >= '0'
                && formula.charAt(position) <= '9') {
            position++;
        }
        return position == start ? absent : Integer.parseInt(formula.substring(start, position));
    }

    private boolean skip(char c) {
        if (position < formula.length() && formula.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!skip(c)) {
            throw invalid();
        }
    }

    private InvalidFormulaException invalid() {
        return new InvalidFormulaException(
                "Invalid formula " + formula + " at position " + position
        );
    }
}
