package com.beldetia.overlap.result;

/**
 * Immutable counts of values in equal-width bins over [low limit, upper limit], with the values
 * below and above the limits counted apart.
 */
public interface LinearHistogram {
    double getLowLimit();

    double getUpperLimit();

    int getBinCount();

    double getBinWidth();

    /**
     * All items counted, underflow and overflow items included.
     */
    int getItemCount();

    int getUnderflowItemCount();

    int getOverflowItemCount();

    /**
     * Copy of the bin counts.
     */
    int[] getBinValues();

    /**
     * Fills an array of exactly {@link #getBinCount()} slots with the bin counts.
     */
    void binValues(int[] target);
}
