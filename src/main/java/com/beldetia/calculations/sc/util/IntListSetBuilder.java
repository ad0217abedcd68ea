package com.beldetia.calculations.sc.util;

import java.util.Arrays;

/**
 * Collects ints in any order, repeats allowed, and builds an {@link IntListSet} of the distinct ones.
 */
public final class IntListSetBuilder {
    private int[] values = new int[16];
    private int size = 0;

    IntListSetBuilder() {
    }

    public void add(final int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, 2 * size);
        }
        values[size++] = value;
    }

    public void addAll(final int[] a) {
        for (final int v : a) {
            add(v);
        }
    }

    public IntListSet build() {
        final int[] sorted = Arrays.copyOf(values, size);
        Arrays.sort(sorted);

        // Repeats sit next to each other once sorted; each value is kept once.
        int n = 0;
        for (int i = 0; i < sorted.length; ++i) {
            if (n == 0 || sorted[i] != sorted[n - 1]) {
                sorted[n++] = sorted[i];
            }
        }

        return new IntListSet(Arrays.copyOf(sorted, n));
    }
}
