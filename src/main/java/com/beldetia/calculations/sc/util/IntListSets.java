package com.beldetia.calculations.sc.util;

import java.util.BitSet;

public final class IntListSets {
    private IntListSets() {
    }

    public static IntListSetBuilder builder() {
        return new IntListSetBuilder();
    }

    /**
     * @return the indices of the set bits.
     */
    public static IntListSet of(final BitSet bits) {
        return new IntListSet(bits.stream().toArray());
    }

    /**
     * @return the distinct values of <code>a</code>.
     */
    public static IntListSet of(final int[] a) {
        final IntListSetBuilder ret = builder();
        ret.addAll(a);
        return ret.build();
    }
}
