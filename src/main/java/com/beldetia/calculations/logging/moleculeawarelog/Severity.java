/*
 * Log levels, declared from TRACE up to FATAL, whose names MoleculeAwareLog prints.
 */
package com.beldetia.calculations.logging.moleculeawarelog;

public enum Severity {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL,
}
