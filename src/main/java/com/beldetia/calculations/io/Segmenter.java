package com.beldetia.calculations.io;

import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.io.Closeable;
import java.util.Iterator;

/**
 * One format's splitting and joining rules. segments() and segmentsFunction() turn a stream of
 * input strings into one string per record; composer() does the reverse into an Appendable, and
 * closing the returned sink is what releases the target or hook. Instances for a format name come
 * from Segmenters.ofFormat.
 */
public interface Segmenter {

    /**
     * @return a unique format name to be used on the Beldetia Extensibility SPI
     */
    String getCxnFormatName();

    /**
     * @return a description of the format.
     */
    String getDescription();

    /**
     * Creates an iterator which splits up the input according to the formats rules, then produces segments.
     * e.g.: If the format is SMILES, then the input is split to one SMILES string per line, and empty lines are
     * not emitted.
     *
     * @param input given input
     * @return splitted input
     */
    Iterator<String> segments(Iterator<String> input);

    /**
     * Produces a function, which, given an iterator, produces the segmented version.
     *
     * @return the segmenter function based on this format.
     */
    Function<Iterator<String>, Iterator<String>> segmentsFunction();

    /**
     * A composer, which csn be fed with strings, which then closed and closes the target.
     *
     * @param target the target
     * @param closeable a hook what will be stoped right after the target is closed
     * @return a closeable sink that appends the given AppendableCloseable
     */
    CloseableStringSink composer(Appendable target, Closeable closeable);

    /**
     * A composer, which cabn be fed with strings, which then closed and closes the target as well.
     *
     * @param target the target
     * @return a closeable sink that appends the given AppendableCloseable
     */
    <T extends Appendable & Closeable> CloseableStringSink composer(T target);

    /**
     * An optional composer, which cabn be fed with strings, which then closed and closes the target as well.
     * If the given target is an absent optional, then absent optional is produced.
     *
     * @param target the target optional
     * @return a closeable optional sink that appends the given AppendableCloseable
     */
    <T extends Appendable & Closeable> Optional<CloseableStringSink> optionalComposer(Optional<T> target);
}
