package com.beldetia.calculations.io;

import com.google.common.base.Function;

import java.io.Closeable;

/**
 * A Sink which can be closed.
 * @param <T> the type of values accepted
 */
public interface CloseableSink<T> extends Sink<T>, Closeable {

    /**
     * Closes the Sink.
     *
     * @throws IllegalStateException if the iteration can not be released
     */
    @Override
    void close() throws IllegalStateException;

    /**
     * Returns a Sink which accepts values of the given type, transforms them and puts the result into this sink.
     * Closing of the resulted sink does NOT close this sink.
     *
     * @param transformation Transformation to apply to the values object before storing it.
     * @param <U> the type of values the resulted Sink accepts
     * @return a Sink which accepts Objects of the input type
     */
    <U> CloseableSink<U> transform(Function<U, T> transformation);

}
