package com.beldetia.calculations.io;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;
import com.google.common.base.Preconditions;
import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

/**
 * Factory class for ordered elements.
 */
@PublicAPI
@Beta
public final class OrderedElements {

    /**
     * Static factory only; no instances.
     */
    private OrderedElements() {
    }

    /**
     * Wraps the given elements as ordered elements, according to index.
     *
     * @param index the index
     * @param value the wrapped value
     * @param <T>   the type of the value
     * @return the ordered element.
     */
    public static <T> OrderedElement<T> of(final int index, final T value) {
        // A null value throws NullPointerException here, which toString() relies on.
        Preconditions.checkNotNull(value);
        return new OrderedElement<T>() {

            @Override
            public int getIndex() {
                return index;
            }

            @Override
            public T getValue() {
                return value;
            }

            @Override
            public String toString() {
                return "Index: " + index + " value: " + value.toString();
            }


        };
    }

    /**
     * The result is not closeable, and remove() is unsupported as with any AbstractIterator.
     */
    public static <T> Iterator<OrderedElement<T>> ofIterator(final Iterator<T> base) {
        return new AbstractIterator<OrderedElement<T>>() {
            // Counts from 0, one per emitted element: ["a","b"] gives (0,"a") then (1,"b").
            int index = 0;

            @Override
            protected OrderedElement<T> computeNext() {
                if (base.hasNext()) {
                    return of(index++, base.next());
                }
                return endOfData();
            }
        };
    }

}
