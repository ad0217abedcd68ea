package com.beldetia.calculations.sc.util;

import java.util.Arrays;

public final class IntArrays {
    private IntArrays() {
    }

    /**
     * @return true if some value occurs more than once in <code>a</code>.
     */
    public static boolean containsDuplicate(final int[] a) {
        final int[] sorted = a.clone();
        Arrays.sort(sorted);
        for (int i = 1; i < sorted.length; ++i) {
            if (sorted[i] == sorted[i - 1]) {
                return true;
            }
        }
        return false;
    }
}
