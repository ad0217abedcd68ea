package com.beldetia.calculations.elemanal.formula.tree;

/**
 * Thrown for a formula that cannot be read: a malformed one or one with an unknown symbol.
 */
public class InvalidFormulaException extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    public InvalidFormulaException(String message) {
        super(message);
    }
}
