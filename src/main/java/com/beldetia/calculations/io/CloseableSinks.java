package com.beldetia.calculations.io;

import com.google.common.base.Function;

import java.io.Closeable;
import java.io.IOException;

/**
 * Utility methods for sink usage.
 */
public final class CloseableSinks {

    /**
     * Static helpers only; no instances.
     */
    private CloseableSinks() {
    }

    /**
     * Transforms a Sink of value type T to a Sink of value type S.
     *
     * @param target the Sink of T type objects
     * @param transformation transformation to apply to the values when storing
     * @param <T> the type of values this Sink operates on
     * @param <S> the type of resulted sink
     * @return the transformed sink
     */
    public static <S, T> CloseableSink<S> transform(final CloseableSink<T> target,
            final Function<S, T> transformation) {
        // Each put applies the transformation first; if it throws, nothing reaches the target.
        return new CloseableSink<S>() {

            @Override
            public void put(S t) throws IllegalStateException {
                target.put(transformation.apply(t));
            }

            @Override
            public void close() throws IllegalStateException {
                target.close();
            }

            @Override
            public <U> CloseableSink<U> transform(Function<U, S> transformation) {
                // Transforming again chains functions: the newest one runs first, then the older
                // ones down to the target.
                return CloseableSinks.transform(this, transformation);
            }
        };
    }

    /**
     * Wraps a sink such that the resulted sink also extends Closeable.
     * @param target the Sink to wrap
     * @param <T> the type of values the Sink accepts
     * @return the wrapped Sink
     */
    public static <T> CloseableSink<T> wrap(final Sink<T> target) {
        return new CloseableSink<T>() {

            // Does nothing, so the wrapped sink's resources stay open.
            @Override
            public void close() throws IllegalStateException {
                // nothing to do
            }

            @Override
            public <U> CloseableSink<U> transform(Function<U, T> transformation) {
                return CloseableSinks.transform(this, transformation);
            }

            @Override
            public void put(T t) throws IllegalStateException {
                target.put(t);
            }
        };
    }

    /**
     * Wraps a sink such that the resulted sinsk also extends closeable, with specified close behaviour
     * @param target the Sink to wrap
     * @param closeable hook what has to be closed when the wrapped Sink is closed
     * @param <T> the type of Objects accepted by the Sinkk
     * @return wrapped Sink
     */
    public static <T> CloseableSink<T> wrap(final Sink<T> target, final Closeable closeable) {
        return new CloseableSink<T>() {

            @Override
            public void close() throws IllegalStateException {
                try {
                    // Only the hook is closed; the wrapped target is not closed by this sink.
                    closeable.close();
                } catch (IOException e) {
                    // close() here declares no checked exceptions, so the hook's IOException is
                    // wrapped.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public <U> CloseableSink<U> transform(Function<U, T> transformation) {
                return CloseableSinks.transform(this, transformation);
            }

            @Override
            public void put(T t) throws IllegalStateException {
                target.put(t);
            }
        };
    }
}
