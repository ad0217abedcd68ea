/*
 * Writes each string put into it as one trimmed line on an Appendable, and when closed closes a
 * separately supplied Closeable, if there is one. Any IOException from writing or closing is
 * rethrown as IllegalStateException.
 */
package com.beldetia.calculations.io.formats;

import com.beldetia.calculations.io.CloseableSink;
import com.beldetia.calculations.io.CloseableSinks;
import com.beldetia.calculations.io.CloseableStringSink;
import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.io.Closeable;
import java.io.IOException;

class NewlineAppendingMergeSink implements CloseableStringSink {
    private final Appendable target;

    private final Optional<Closeable> fwd;

    public NewlineAppendingMergeSink(final Appendable target, final Closeable fwd) {
        this.target = target;
        // A null fwd becomes absent, so close() then does nothing and target stays open.
        this.fwd = Optional.fromNullable(fwd);
    }

    @Override
    public void put(final String line) throws IllegalStateException {
        try {
            // Trimming strips only leading and trailing whitespace, so a multi-line segment keeps
            // its inner breaks while its trailing one is replaced by exactly one '\n'. For
            // example, "  CCO\n" is written as "CCO\n".
            target.append(line.trim());
            target.append('\n');
        } catch (final IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public void close() throws IllegalStateException {
        if (fwd.isPresent()) {
            try {
                fwd.get().close();
            } catch (final IOException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    @Override
    public <U> CloseableSink<U> transform(final Function<U, String> transformation) {
        return CloseableSinks.transform(this, transformation);
    }
}
