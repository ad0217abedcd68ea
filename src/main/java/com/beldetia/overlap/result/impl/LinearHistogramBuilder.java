/*
 * Counts finite values into equal-width bins over the range from l to h, and tallies values below
 * l and above h separately. Builders with identical limits can be merged with addMultiple, and
 * emptyCompatibleBuilder supplies fresh builders that qualify for merging. build takes a snapshot
 * of the counts as a LinearHistogramImpl.
 */
package com.beldetia.overlap.result.impl;

import com.beldetia.overlap.result.LinearHistogram;
import com.google.common.base.Supplier;

public final class LinearHistogramBuilder {
    final double l;
    final double h;
    final double bw;
    final int[] bins;
    int lows;
    int highs;

    public LinearHistogramBuilder(final double l, final double h, final int bincount) {
        if (Double.isInfinite(l) || Double.isNaN(l)) {
            throw new IllegalArgumentException("Invalid lowest limit " + l);
        }
        if (Double.isInfinite(h) || Double.isNaN(h)) {
            throw new IllegalArgumentException("Invalid lowe limit " + h);
        }
        if (l >= h) {
            throw new IllegalArgumentException("Lowest limit " + l + " is expected to be smaller than highest limit " + h);
        }
        if (bincount < 1) {
            throw new IllegalArgumentException("Invalid bin count " + bincount);
        }
        this.l = l;
        this.h = h;
        // Example: l=0, h=10 and bincount 4 give a width of 2.5.
        this.bw = (h-l) / bincount;
        this.lows = 0;
        this.highs = 0;
        this.bins = new int[bincount];
    }

    public LinearHistogramBuilder add(final double value) {
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            throw new IllegalArgumentException("Invalud value " + value);
        }
        // A value exactly equal to l goes into bin 0, and a value exactly equal to h is not
        // counted as a high.
        if (value < l) {
            ++lows;
        } else if (value > h) ++highs;
        else {
            // With l=0 and width 2.5, a value of 7 gives floor(2.8) = 2, while a value of 10 gives
            // 4, which the next line clamps to 3.
            int bin = (int) Math.floor((value-l) / bw);
            // A value equal to the upper limit belongs to the last bin
            if (bin == bins.length) bin = bins.length-1;
            ++bins[bin];
        }
        return this;
    }

    public LinearHistogramBuilder addMultiple(final LinearHistogramBuilder other) {
        // The limits and width are compared with exact double equality, so only builders created
        // with the same arguments can be merged.
        if (other.bw != bw || other.l != l || h != other.h) {
            throw new IllegalArgumentException();
        }
        lows += other.lows;
        highs += other.highs;
        for (int i=0; i < bins.length; ++i) {
            bins[i] += other.bins[i];
        }
        return this;
    }

    public LinearHistogram build() {
        // LinearHistogramImpl copies the bins, so values added afterwards do not alter a histogram
        // that has already been built.
        return new LinearHistogramImpl(l, h, lows, highs, bins);
    }

    /**
     * Each supplied builder starts empty with the same limits and bin count, so its counts can
     * later be merged back with addMultiple.
     */
    public final Supplier<LinearHistogramBuilder> emptyCompatibleBuilder() {
        return new Supplier<LinearHistogramBuilder>() {
            @Override
            public LinearHistogramBuilder get() {
                return new LinearHistogramBuilder(l, h, bins.length);
            }
        };
    }
}
