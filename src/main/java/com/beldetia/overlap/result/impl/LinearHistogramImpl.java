/*
 * Holds a histogram's limits, bin counts and under/overflow tallies. The constructor copies the
 * bin array, recomputes the width with the same formula as the builder, and fixes the total item
 * count. Getters hand out copies or fill caller arrays, so the stored counts cannot be changed
 * from outside.
 */
package com.beldetia.overlap.result.impl;

import beldetia.marvin.modelling.util.U;

import com.beldetia.overlap.result.LinearHistogram;

import java.util.Arrays;

final class LinearHistogramImpl implements LinearHistogram {
    private final double l;
    private final double h;
    private final double bw;
    private final int lows;
    private final int highs;
    private final int itemcount;
    private final int[] bins;

    LinearHistogramImpl(final double l, final double h, final int lows, final int highs, final int[] bins) {
        this.l = l;
        this.h = h;
        this.bw = (h-l) / bins.length;
        this.lows = lows;
        this.highs = highs;
        // lows and highs are added to U.sum(bins), so values outside the range are included in
        // getItemCount.
        this.itemcount = U.sum(bins) + lows + highs;
        this.bins = Arrays.copyOf(bins,bins.length);
    }

    @Override
    public double getLowLimit() {
        return l;
    }

    @Override
    public double getUpperLimit() {
        return h;
    }

    @Override
    public int getBinCount() {
        return bins.length;
    }

    @Override
    public double getBinWidth() {
        return bw;
    }

    @Override
    public int getItemCount() {
        return itemcount;
    }

    @Override
    public int getUnderflowItemCount() {
        return lows;
    }

    @Override
    public int getOverflowItemCount() {
        return highs;
    }

    @Override
    public int[] getBinValues() {
        // Returns a copy, so changes made by callers do not reach the stored counts.
        return Arrays.copyOf(bins,bins.length);
    }

    @Override
    public void binValues(final int[] bins) {
        if (bins.length != this.bins.length) {
            throw new IllegalArgumentException("Bin count mismatch. Expected " + this.bins.length + ", got " + bins.length);
        }
        System.arraycopy(this.bins, 0, bins, 0, this.bins.length);
    }

    @Override
    public String toString() {
        return "Histogram l: " + l + " h: " + h + " bw: " + bw + " items: " + itemcount + " lows: " + lows + " highs: " + highs + " bins: " + Arrays.toString(bins);
    }
}
