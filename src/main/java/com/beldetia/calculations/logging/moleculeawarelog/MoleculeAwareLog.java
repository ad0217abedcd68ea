/*
 * Implements the Commons Logging Log interface: it reports every level as enabled and prints each
 * message to standard error as "[name] SEVERITY: message". When a throwable is given, its text and
 * stack trace follow the message. When the message object is a Molecule, it is also exported as
 * SDF into a file in the working directory, numbered by MoleculeAwareLogFactory. All twelve level
 * methods funnel into the single private log method with the matching Severity.
 */
package com.beldetia.calculations.logging.moleculeawarelog;

import beldetia.formats.MolExporter;
import beldetia.struc.Molecule;

import com.google.common.base.Charsets;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;

public final class MoleculeAwareLog implements Log {
    private final String name;

    public MoleculeAwareLog(final String name) {
        this.name = name;
    }

    /**
     * Every level reports enabled, so callers that check before logging always go on to log.
     */
    @Override
    public boolean isDebugEnabled() { return true; }

    @Override
    public boolean isErrorEnabled() { return true; }

    @Override
    public boolean isFatalEnabled() { return true; }

    @Override
    public boolean isInfoEnabled() { return true; }

    @Override
    public boolean isTraceEnabled() { return true; }

    @Override
    public boolean isWarnEnabled() { return true; }

    private void log(final Severity severity, final Object messageOrNull, final Throwable throwableOrNull) {
        // String concatenation prints a null message as "null".
        System.err.println("[" + name + "] " + severity + ": " + messageOrNull);

        if (throwableOrNull != null) {
            System.err.println("    <" + throwableOrNull.toString() + ">");
            throwableOrNull.printStackTrace(System.err);
            System.err.println();
        }

        if (messageOrNull instanceof Molecule) {
            // The relative name resolves against the working directory, and the number comes from
            // MoleculeAwareLogFactory.getNextSeq().
            final File outf = new File("logged-" + MoleculeAwareLogFactory.getNextSeq() + ".sdf");
            System.err.println("    Molecule passed, writing it to " + outf.getAbsolutePath());

            try {
                final String sdf = MolExporter.exportToFormat((Molecule) messageOrNull, "sdf");
                // The file is written as UTF-8 and replaces any existing file of the same name.
                FileUtils.writeStringToFile(outf, sdf, Charsets.UTF_8);
            } catch (final Exception e) {
                // The recursive call passes a String message, so it cannot reach this export
                // branch again and recursion stops after one level.
                log(Severity.ERROR, "Write failed", e);
            }
        }
    }

    @Override
    public void trace(final Object message) { log(Severity.TRACE, message, null); }

    @Override
    public void trace(final Object message, final Throwable t) { log(Severity.TRACE, message, t); }

    @Override
    public void debug(final Object message) { log(Severity.DEBUG, message, null); }

    @Override
    public void debug(final Object message, final Throwable t) { log(Severity.DEBUG, message, t); }

    @Override
    public void info(final Object message) { log(Severity.INFO, message, null); }

    @Override
    public void info(final Object message, final Throwable t) { log(Severity.INFO, message, t); }

    @Override
    public void warn(final Object message) { log(Severity.WARN, message, null); }

    @Override
    public void warn(final Object message, final Throwable t) { log(Severity.WARN, message, t); }

    @Override
    public void error(final Object message) { log(Severity.ERROR, message, null); }

    @Override
    public void error(final Object message, final Throwable t) { log(Severity.ERROR, message, t); }

    @Override
    public void fatal(final Object message) { log(Severity.FATAL, message, null); }

    @Override
    public void fatal(final Object message, final Throwable t) { log(Severity.FATAL, message, t); }
}
