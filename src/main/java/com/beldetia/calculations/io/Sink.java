package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;

/**
 * Represents a sink for a stream of T-s. It is used for composition, when implementation of this interface can be
 * taken as a callback to be invoked with a result via some channel.
 * <p/>
 * The exception handling behaviour can be changed by changing the implementation. For more limited, but far easier
 * and less complex usage @see com.beldetia.calculations.io.SimpleErrorHandling
 *
 * @param <T> The type of the elements accepted by this Sink
 */
@PublicAPI
@Beta
public interface Sink<T> {

    /**
     * Stores the given object.
     * <p/>
     * The exception handling behaviour can be parameterized by implementing this interface in different ways.
     *
     * @param t the object to be stored.
     * @throws IllegalStateException exception upon problems
     */
    void put(T t) throws IllegalStateException;

}
