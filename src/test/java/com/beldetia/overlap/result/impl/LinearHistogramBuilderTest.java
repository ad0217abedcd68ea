/*
 * Checks a builder that counts values into equal-width bins, tallies values below and above the
 * range separately, and merges a partial builder of the same range.
 */
package com.beldetia.overlap.result.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beldetia.overlap.result.LinearHistogram;

import org.junit.jupiter.api.Test;

class LinearHistogramBuilderTest {

    @Test
    void countsValuesIntoBinsAndMergesPartials() {
        // The range 0 to 1 with 4 bins gives a width of 0.25. Here 1.0 lands in the last bin while
        // 2.0 overflows and -0.1 underflows.
        final LinearHistogramBuilder builder = new LinearHistogramBuilder(0, 1, 4);
        builder.add(0.0).add(0.6).add(1.0).add(-0.1);
        // The supplier yields an empty builder over the same range, whose counts addMultiple
        // merges in.
        final LinearHistogramBuilder partial = builder.emptyCompatibleBuilder().get();
        partial.add(0.3).add(2.0).add(0.6);
        final LinearHistogram h = builder.addMultiple(partial).build();
        // h still reports 7 items after this, so the built histogram does not follow later
        // additions.
        builder.add(0.1);
        assertArrayEquals(new int[] {1, 1, 2, 1}, h.getBinValues());
        assertEquals(1, h.getUnderflowItemCount());
        assertEquals(1, h.getOverflowItemCount());
        // The item count of 7 includes the underflow and the overflow.
        assertEquals(7, h.getItemCount());
        assertEquals(0.25, h.getBinWidth());
        final int[] target = new int[4];
        h.binValues(target);
        assertArrayEquals(h.getBinValues(), target);
    }

    @Test
    void rejectsBadInput() {
        final LinearHistogramBuilder builder = new LinearHistogramBuilder(0, 1, 4);
        // An empty range, merging a builder with another range, and a target shorter than the bin
        // count are each rejected.
        assertThrows(IllegalArgumentException.class, () -> new LinearHistogramBuilder(1, 1, 4));
        assertThrows(IllegalArgumentException.class, () -> builder.add(Double.NaN));
        assertThrows(IllegalArgumentException.class, () -> builder.addMultiple(new LinearHistogramBuilder(0, 2, 4)));
        assertThrows(IllegalArgumentException.class, () -> builder.build().binValues(new int[3]));
    }
}
