/*
 * Sums an int array: empty gives 0, and overflow wraps silently.
 */
package beldetia.marvin.modelling.util;

public final class U {
    private U() {}

    public static int sum(final int[] values) {
        int sum = 0;
        for (final int v : values) {
            sum += v;
        }
        return sum;
    }
}
