package com.beldetia.calculations.sc.util;

import java.io.Serializable;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Immutable set of ints, held without duplicates in ascending order.
 */
public final class IntListSet implements Iterable<Integer>, Serializable {
    private final int[] values;

    /**
     * @param values distinct values in ascending order; kept, not copied
     */
    IntListSet(final int[] values) {
        this.values = values;
    }

    public int size() {
        return values.length;
    }

    /**
     * @return the <code>i</code>th smallest element.
     */
    public int get(final int i) {
        return values[i];
    }

    public boolean contains(final int value) {
        return Arrays.binarySearch(values, value) >= 0;
    }

    /**
     * Sets the bits of all elements in <code>bits</code>.
     */
    public void orTo(final BitSet bits) {
        for (final int v : values) {
            bits.set(v);
        }
    }

    /**
     * Clears the bits of all elements in <code>bits</code>.
     */
    public void andNotTo(final BitSet bits) {
        for (final int v : values) {
            bits.clear(v);
        }
    }

    @Override
    public Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int i = 0;

            @Override
            public boolean hasNext() {
                return i < values.length;
            }

            @Override
            public Integer next() {
                if (i >= values.length) {
                    throw new NoSuchElementException();
                }
                return values[i++];
            }
        };
    }
}
