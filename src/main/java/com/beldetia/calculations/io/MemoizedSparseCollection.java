package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;
import com.google.common.base.Function;
import com.google.common.base.Optional;

import java.util.NoSuchElementException;

/**
 * A memoizing collection, where some of the indexes may be missing.
 *
 * @param <T> the memoized object type
 */
@PublicAPI
@Beta
public interface MemoizedSparseCollection<T> {

    /**
     * The number of elements in the collection.
     *
     * @return the number of elements, including missing ones
     */
    int size();

    /**
     * Gives access to the element only if it is present.
     *
     * @param index the index to look for
     * @return the element as an optional
     */
    Optional<T> getMemoizedIfPresent(int index);

    /**
     * Access the element, with a default value if it is missing.
     *
     * @param index        the indedx
     * @param defaultValue default value
     * @return the element, or default if missing
     */
    T getMemoizedOrDefault(int index, T defaultValue);

    /**
     * Gives access to the element, if missing, throws exception.
     *
     * @param index the index to look for
     * @return the element, cannot be missing
     * @throws java.util.NoSuchElementException if the index is missing
     */
    T getMemoized(int index)
            throws NoSuchElementException;

    /**
     * Gives a function access to machinery for accessing elements by index, throws element missing exttception.
     *
     * @return the function
     */
    Function<Integer, T> getMemoizedFunction();

    /**
     * Gives a function access to machinery for accessing elements by index, returns default, if no element present.
     *
     * @param defaultValue the default to return for non existing elements.
     * @return the function
     */
    Function<Integer, T> getMemoizedOrDefaultFunction(T defaultValue);
}
