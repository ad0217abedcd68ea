package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;
import com.google.common.base.Function;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

/**
 * Utility methods around closeable iterators.
 */
@PublicAPI
@Beta
public final class CloseableIterators {

    /**
     * Static helpers only; no instances.
     */
    private CloseableIterators() {
    }


    /**
     * Creates an iterator (and returns it wrapped) by tranforming the argument object,
     * such that it is closed when the producated iterator is closed as well.
     * <p/>
     * If the iterator closing is not important, or the transformation does not concern any resources
     * (just transforms the item to an iterator), then transform() is the right way to go.
     *
     * @param source         an objct which is closed when this is closed
     * @param transformation a transformation, that creates an iterator
     * @param <S>            the type of the source object
     * @param <T>            the type of the values produced by the iterator
     * @return the iterator created
     */
    public static <S extends Closeable, T> CloseableIterator<T> wrapTransformed(
            final S source,
            final Function<? super S, Iterator<T>> transformation) {
        // The transformation runs now, before wrapping, so if it throws there is no iterator and
        // closing the source is left to the caller.
        Iterator<T> ti = transformation.apply(source);
        // Closing the result closes only the source; the produced iterator itself is not closed.
        return wrap(ti, source);
    }

    /**
     * Transforms closeable iterator, such that transformation does not interfere resource management and
     * close() calls.
     *
     * @param i              the base iterator
     * @param transformation function to transform values
     * @param <T>            the type produced by the base iterator
     * @param <U>            the values type produced by the resulted transformed iterator
     * @return the resulted closeable iterator
     */
    public static <T, U> CloseableIterator<U> transform(final CloseableIterator<T> i,
                                                        final Function<T, U> transformation) {
        // Closing the result closes the base, so close only the outermost iterator of a chain;
        // closing both closes the base twice.
        return new CloseableIterator<U>() {

            @Override
            public void close() {
                i.close();
            }

            @Override
            public boolean hasNext() {
                return i.hasNext();
            }

            @Override
            public U next() {
                // The function is applied lazily, once per next() call, and its exceptions reach
                // the caller of next().
                return transformation.apply(i.next());
            }

            @Override
            public void remove() {
                i.remove();
            }

            @Override
            public <V> CloseableIterator<V> transform(final Function<U, V> transformation) {
                // Wrapping this rather than the base keeps the whole chain closing through one
                // path.
                return CloseableIterators.transform(this, transformation);
            }

        };
    }


    /**
     * Wraps simple iterator such that it becomes a closeable iterator.
     *
     * @param i   the iterator to wrap
     * @param <T> the type returned by the iterator
     * @return the wrapped iterator
     */
    public static <T> CloseableIterator<T> wrap(final Iterator<T> i) {
        // Closing the result does nothing, so any resources behind the iterator stay open.
        return new CloseableIterator<T>() {

            @Override
            public void close() {
                // nothing to do
            }

            @Override
            public boolean hasNext() {
                return i.hasNext();
            }

            @Override
            public T next() {
                return i.next();
            }

            @Override
            public void remove() {
                i.remove();
            }

            @Override
            public <V> CloseableIterator<V> transform(final Function<T, V> transformation) {
                return CloseableIterators.transform(this, transformation);
            }
        };
    }

    /**
     * Adds closing behavior to the given iterator.
     *
     * @param i   the iterator
     * @param c   the resource to close
     * @param <T> the values type produced by the resulted iterator
     * @return the closeable iterator
     */
    public static <T> CloseableIterator<T> wrap(final Iterator<T> i,
                                                final Closeable c) {
        return new CloseableIterator<T>() {

            @Override
            public void close() {
                try {
                    // Only the given resource is closed; the iterator is not, even if it is itself
                    // closeable.
                    c.close();
                } catch (IOException e) {
                    // close() here declares no checked exceptions, so the IOException is wrapped.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public boolean hasNext() {
                return i.hasNext();
            }

            @Override
            public T next() {
                return i.next();
            }

            @Override
            public void remove() {
                i.remove();
            }

            @Override
            public <V> CloseableIterator<V> transform(final Function<T, V> transformation) {
                return CloseableIterators.transform(this, transformation);
            }

        };
    }
}
