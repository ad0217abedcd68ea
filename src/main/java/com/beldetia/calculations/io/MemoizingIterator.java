package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.AbstractIterator;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Wraps an iterator, and memorizes all the instances, so they can be randomly accessed.
 * <p/>
 * By it's nature, it makes unbounded-sized collection, so when large numbers of input are expected, this
 * MemoizingIterator may cause 'out of memory' errors. Use it with caution.
 *
 * @param <E> the type of the elements of the base iterator, which are indexed
 * @param <R> the memoized type
 */
@PublicAPI
@Beta
public class MemoizingIterator<E, R> extends AbstractIterator<OrderedElement<E>>
        implements CloseableIterator<OrderedElement<E>>, MemoizedSparseCollection<R> {

    private final CloseableIterator<E> base;
    private final List<R> memoizeds;
    private final Function<E, R> transformation;
    private final Sink<Exception> errorHandler;

    /**
     * Package-private; outside the package instances come from subclasses such as
     * SmilesMemoizingMoleculeIterator.
     */
    MemoizingIterator(final CloseableIterator<E> mi,
                      final Function<E, R> transformation,
                      final Sink<Exception> errorHandler) {
        this.errorHandler = errorHandler;
        this.base = mi;
        this.memoizeds = new ArrayList<R>();
        this.transformation = transformation;
    }


    @Override
    protected OrderedElement<E> computeNext() {
        // Loops so a failed element is skipped: its slot is filled and the next base element is
        // tried.
        while (base.hasNext()) {
            final E m = base.next();

            try {
                // The transform runs before the element is emitted, so size() counts every element
                // seen so far, failed ones included.
                this.memoizeds.add(transformation.apply(m));
                // The emitted index equals the slot of its memoized value, so
                // getMemoized(e.getIndex()) returns its transform.
                return OrderedElements.of(this.memoizeds.size() - 1, m);
            } catch (IllegalArgumentException e) {
                // the failing element's index is the current size, as nothing was added for it yet
                errorHandler.put(new OrderedInputProcessingException(this.memoizeds.size(), e));
                // If the handler throws, this placeholder is never added. Example: the third
                // element fails, the handler gets index 2, slot 2 stays null and the next element
                // is emitted with index 3.
                this.memoizeds.add(null);
            }
        }

        return endOfData();
    }

    @Override
    public void close() {
        base.close();
    }

    @Override
    public int size() {
        return memoizeds.size();
    }

    @Override
    public Optional<R> getMemoizedIfPresent(int i) {
        // A null slot, from a failure or a transform returning null, reads as absent; an index at
        // or beyond size() throws IndexOutOfBoundsException.
        return Optional.fromNullable(this.memoizeds.get(i));
    }

    @Override
    public R getMemoized(int i) {
        final R remembered = this.memoizeds.get(i);
        if (null == remembered) {
            throw new NoSuchElementException("Index " + i + " missing.");
        }
        return remembered;
    }

    @Override
    public Function<Integer, R> getMemoizedFunction() {
        return new Function<Integer, R>() {

            @Override
            public R apply(Integer input) {
                return getMemoized(input);
            }
        };
    }

    @Override
    public <U> CloseableIterator<U> transform(final Function<OrderedElement<E>, U> transformation) {
        return CloseableIterators.transform(this, transformation);
    }

    @Override
    public R getMemoizedOrDefault(int i, final R defaultValue) {
        final R ret = this.memoizeds.get(i);
        return ret == null ? defaultValue : ret;
    }

    @Override
    public Function<Integer, R> getMemoizedOrDefaultFunction(R defaultValue) {
        return new Function<Integer, R>() {

            @Override
            public R apply(Integer input) {
                return getMemoizedOrDefault(input, defaultValue);
            }
        };
    }

}
