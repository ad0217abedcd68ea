/*
 * Maps each descriptor of a page through an extractor into a new immutable list, keeping order and
 * length, so positions stay aligned with the source page.
 */
package com.beldetia.overlap.unguarded;

import com.beldetia.descriptors.common.Descriptor;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Unguardeds
{
    private Unguardeds() {}
    
    public static <D extends Descriptor, T> ImmutableList<T> transformPage(final Function<D, T> extractor, final List<D> page)
    {
        final ImmutableList.Builder<T> pageBuilder = new ImmutableList.Builder<>();
        for (final D d: page)
            pageBuilder.add(extractor.apply(d));
        return pageBuilder.build();
    }
    
    
}
