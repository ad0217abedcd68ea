package com.beldetia.overlap.io;

import java.util.Arrays;

public final class Util
{
    private Util() {}

    /**
     * Like String.valueOf, but arrays, primitive or nested, are written by content.
     */
    public static String arrayAwareToString(final Object o)
    {
        final String wrapped = Arrays.deepToString(new Object[] {o});
        return wrapped.substring(1, wrapped.length() - 1);
    }
}
