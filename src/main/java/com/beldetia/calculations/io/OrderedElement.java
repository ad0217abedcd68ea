package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;

/**
 * Wrapper for objects provided by iterators. Holding also the order.
 * <p/>
 * Can be used to denote any order from iterated collections.
 *
 * @param <T> The type of the wrapped object.
 */
@PublicAPI
@Beta
public interface OrderedElement<T> {

    /**
     * Returns the order of this element.
     * <p/>
     * Monotonically increasing Int value, where the first element has the lowest index etc.
     *
     * @return the order.
     */
    int getIndex();

    /**
     * Access to the contained object.
     *
     * @return the contained object.
     */
    T getValue();

}
