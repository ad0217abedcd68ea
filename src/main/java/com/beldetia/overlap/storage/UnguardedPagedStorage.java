package com.beldetia.overlap.storage;

import com.beldetia.calculations.common.SubProgressObserver;
import com.beldetia.overlap.unguarded.UnguardedVisitor;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;

import java.io.Serializable;

/**
 * Descriptors held in pages, addressed by a global index.
 */
public interface UnguardedPagedStorage<T> extends Serializable
{
    int size();

    /**
     * Hands every page to the visitor with the global index of its first item, reporting progress
     * per page.
     */
    void traverse(UnguardedVisitor<T> visitor, SubProgressObserver po);

    UnmodifiableIterator<T> iterateDescriptors();

    /**
     * The stored pages as they are.
     */
    UnmodifiableIterator<ImmutableList<T>> iterateDescriptorPages();

    /**
     * The descriptors re-paged into pages of the given size; the last page may be shorter.
     */
    UnmodifiableIterator<ImmutableList<T>> iterateDescriptorPages(int pageSize);

    T getUnguardedDescriptor(int index);

    /**
     * The descriptor's text, arrays by content when recognizeArrays is set.
     */
    String getDescriptorAsString(int index, boolean recognizeArrays);
}
