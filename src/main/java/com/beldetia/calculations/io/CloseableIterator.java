package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;
import com.google.common.base.Function;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Wrapper for standard iterators, allowing resource release.
 * <p/>
 * Some of the iterators have underlying resources that needs to be released.
 * implementations providing a close() method should call the wrapped iterator's close() method.
 *
 * @param <T> The type of the elements.
 */
@PublicAPI
@Beta
public interface CloseableIterator<T> extends Iterator<T>, Closeable {

    /**
     * Releases resources associated with the iteration.
     *
     * @throws IllegalStateException if the iteration can not be released
     */
    @Override
    void close() throws IllegalStateException;

    /**
     * Returns a transformed closeable iterator.
     * <p/>
     * If the transformation is significant (wrapping the original from perspective of resource management),
     * new iterator's close() method should call the base iterator's close() method.
     * All resources closed twice can cause problems.
     *
     * @param transformation the function to use for transformation
     * @param <U>   the resulted iterator's type
     * @return the transformed iterator
     */
    <U> CloseableIterator<U> transform(Function<T, U> transformation);

}
