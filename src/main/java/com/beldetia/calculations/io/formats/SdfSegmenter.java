/*
 * Splits a stream of lines into SDF records and writes records back through
 * NewlineAppendingMergeSink. segments groups lines lazily: a record runs up to and including a
 * line that trims to "$$$$", and each line is followed by '\n'. Lines inside a data item, from a
 * line starting with '>' up to the next blank line, are not checked for that terminator.
 * segmentsFunction exposes the same splitting as a Function, and the composers build sinks over a
 * target.
 */
package com.beldetia.calculations.io.formats;

import com.beldetia.calculations.io.CloseableStringSink;
import com.beldetia.calculations.io.Segmenter;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.AbstractIterator;

import java.io.Closeable;
import java.util.Iterator;

public class SdfSegmenter implements Segmenter {
    @Override
    public String getCxnFormatName() {
        return "sdf";
    }

    @Override
    public String getDescription() {
        return "SDF format";
    }

    @Override
    public Iterator<String> segments(final Iterator<String> lines) {
        return new AbstractIterator<String>() {
            @Override
            protected String computeNext() {
                // This check comes before building a record, so an exhausted source ends iteration
                // instead of yielding an empty record.
                if (!lines.hasNext()) {
                    return endOfData();
                }

                final StringBuilder ret = new StringBuilder();

                boolean inDataItem = false;

                // If input runs out before a terminator, the partial record is still returned; for
                // example, the lines "A", "$$$$", "B" yield "A\n$$$$\n" and then "B\n".
                while (lines.hasNext()) {
                    final String line = lines.next();
                    ret.append(line);
                    ret.append('\n');

                    // A blank line closes the data item, and that blank line itself stays in the
                    // record.
                    if (inDataItem) {
                        if (line.trim().isEmpty()) {
                            inDataItem = false;
                        }
                    } else {
                        if ("$$$$".equals(line.trim())) {
                            break;
                        }
                        // A data header opens an item whose value lines, up to a blank line, are
                        // never taken as a terminator.
                        if (line.startsWith(">")) {
                            inDataItem = true;
                        }
                    }
                }

                // The terminator line stays at the end of the returned text.
                return ret.toString();
            }
        };
    }

    @Override
    public Function<Iterator<String>, Iterator<String>> segmentsFunction() {
        return new Function<Iterator<String>, Iterator<String>>() {
            @Override
            public Iterator<String> apply(final Iterator<String> input) {
                // Each call wraps the given iterator, so consuming the result also advances the
                // caller's iterator.
                return SdfSegmenter.this.segments(input);
            }
        };
    }

    @Override
    public CloseableStringSink composer(final Appendable target, final Closeable fwd) {
        return new NewlineAppendingMergeSink(target, fwd);
    }

    public <T extends Closeable & Appendable> CloseableStringSink composer(final T target) {
        // One object serves as both the output and the thing closed.
        return composer(target, target);
    }

    @Override
    public <T extends Closeable & Appendable> Optional<CloseableStringSink> optionalComposer(final Optional<T> target) {
        // An absent target yields an absent composer rather than a sink.
        if (target.isPresent()) {
            return Optional.<CloseableStringSink>of(composer(target.get(), target.get()));
        }
        return Optional.<CloseableStringSink>absent();
    }

    @Override
    public String toString() {
        return "SDF segmenter";
    }
}
