/*
 * Treats SMILES input as one record per line, so segmenting hands back the line iterator
 * unchanged. Writing goes through NewlineAppendingMergeSink, which trims each record and ends it
 * with a single newline.
 */
package com.beldetia.calculations.io.formats;

import com.beldetia.calculations.io.CloseableStringSink;
import com.beldetia.calculations.io.Segmenter;
import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.io.Closeable;
import java.util.Iterator;

public class SmilesSegmenter implements Segmenter {
    @Override
    public String getCxnFormatName() {
        return "smiles";
    }

    @Override
    public String getDescription() {
        return "SMILES format";
    }

    /**
     * In case of SMILES: lines alone are good segments.
     */
    @Override
    public Iterator<String> segments(final Iterator<String> lines) {
        // No copy or wrapper is made, so reading the result advances the caller's iterator.
        return lines;
    }

    @Override
    public Function<Iterator<String>, Iterator<String>> segmentsFunction() {
        return new Function<Iterator<String>, Iterator<String>>() {
            @Override
            public Iterator<String> apply(final Iterator<String> input) {
                // Uses the same identity mapping as segments, returned directly rather than by
                // calling it.
                return input;
            }
        };
    }

    @Override
    public CloseableStringSink composer(final Appendable target, final Closeable fwd) {
        // fwd may be null, in which case closing the sink leaves target open.
        return new NewlineAppendingMergeSink(target, fwd);
    }

    public <T extends Closeable & Appendable> CloseableStringSink composer(final T target) {
        // Closing the composer also closes target.
        return composer(target, target);
    }

    @Override
    public <T extends Closeable & Appendable> Optional<CloseableStringSink> optionalComposer(final Optional<T> target) {
        // An absent target gives an absent composer; a present one is both written to and closed
        // by the sink.
        if (target.isPresent()) {
            return Optional.<CloseableStringSink>of(composer(target.get(), target.get()));
        }
        return Optional.<CloseableStringSink>absent();
    }

    @Override
    public String toString() {
        return "SMILES segmenter";
    }
}
