/*
 * Holds an immutable list of pages of serializable items and serves them by flat index, by a
 * visitor traversal that reports progress, and by iterators over single items or over re-chunked
 * pages. The constructor rejects empty pages and requires every page except the last to have the
 * first page's size. getUnguardedDescriptor's index arithmetic depends on that rule. Flat indices
 * run across pages in order, so an item's index is its position in its page plus the sizes of all
 * earlier pages.
 */
package com.beldetia.overlap.storage.impl;

import com.beldetia.calculations.common.SubProgressObserver;
import com.beldetia.overlap.io.Util;
import com.beldetia.overlap.storage.UnguardedPagedStorage;
import com.beldetia.overlap.unguarded.UnguardedVisitor;
import com.google.common.collect.AbstractIterator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableIterator;

import java.io.Serializable;
import java.util.Iterator;

public class UnguardedPagedStorageImpl<T extends Serializable> implements UnguardedPagedStorage<T>
{
    private static final long serialVersionUID = 0L;
    
    private final ImmutableList<ImmutableList<T>> pages;
    private final int size;
    private final int pagesize;

    public UnguardedPagedStorageImpl(final ImmutableList<ImmutableList<T>> pages)
    {
        // The first page sets the reference size; with an empty outer list, get(0) throws
        // IndexOutOfBoundsException.
        this.pagesize = pages.get(0).size();
        int total = 0;
        for (int i = 0; i < pages.size(); i++)
        {
            final int pageSize = pages.get(i).size();
            if (pageSize == 0)
                throw new IllegalArgumentException("Page " + i + " is empty");
            else if (pageSize != this.pagesize && i < pages.size() - 1)
                throw new IllegalArgumentException("Page " + i + " size is " + pageSize + ", expected " + this.pagesize);
            total +=pageSize;
        }
        this.pages = pages;
        this.size = total;
    }
    
    @Override
    public int size()
    {
        // This is the item total summed once in the constructor, not the number of pages.
        return this.size;
    }

    @Override
    public void traverse(final UnguardedVisitor<T> visitor, final SubProgressObserver po)
    {
        // Progress runs from zero to the item total, and each visited page advances it by its own
        // size.
        po.switchToDeterminate(size());
        try
        {
            int index = 0;
            final Iterator<ImmutableList<T>> iterator = pages.iterator();
            while (iterator.hasNext())
            {
                final ImmutableList<T> page = iterator.next();
                // The visitor gets whole pages with the flat index of their first item, and
                // visitDescriptor is not called here; pages of 100, 100 and 37 get start indices
                // 0, 100 and 200.
                visitor.visitDescriptors(index, page);
                index += page.size();
                po.worked(page.size());
            }
        }
        finally
        {
            // done() runs even when the visitor throws, so the observer is closed out on every
            // path.
            po.done();
        }
    }

    @Override
    public UnmodifiableIterator<T> iterateDescriptors()
    {
        final UnmodifiableIterator<ImmutableList<T>> pagesIterator = pages.iterator();
        // The first page is taken eagerly below, so at least one page must exist.
        if (!pagesIterator.hasNext())
            throw new IllegalStateException();
        return new AbstractIterator<T>()
        {
            private UnmodifiableIterator<T> currentPageIterator = pagesIterator.next().iterator();
            @Override protected T computeNext()
            {
                if (currentPageIterator.hasNext())
                    return currentPageIterator.next();
                if (!pagesIterator.hasNext())
                    return endOfData();
                currentPageIterator = pagesIterator.next().iterator();
                if (currentPageIterator.hasNext())
                    return currentPageIterator.next();
                // The constructor rejects empty pages, so a freshly opened page always yields an
                // item and this line is not reached for a constructed instance.
                throw new IllegalStateException("Empty page");
            }
        };
    }
    
    @Override
    public UnmodifiableIterator<ImmutableList<T>> iterateDescriptorPages(final int pagesize)
    {
        final UnmodifiableIterator<ImmutableList<T>> pagesIterator = pages.iterator();
        if (!pagesIterator.hasNext())
            throw new IllegalStateException();
        return new AbstractIterator<ImmutableList<T>>()
        {
            private UnmodifiableIterator<T> currentPageIterator = pagesIterator.next().iterator();
            @Override protected ImmutableList<T> computeNext()
            {
                // This ends only when the current page and all remaining pages are used up;
                // because stored pages are never empty, a positive pagesize never yields an empty
                // chunk.
                if (!currentPageIterator.hasNext() && !pagesIterator.hasNext())
                    return endOfData();
                final ImmutableList.Builder<T> ret = new ImmutableList.Builder<T>();
                // Chunks ignore stored page boundaries: with stored pages of 100, 100 and 37 and
                // pagesize 64, the chunks hold 64, 64, 64 and 45 items.
                for (int i = 0; i < pagesize; i++)
                {
                    // Switching pages inside the loop lets a single chunk draw items from two or
                    // more stored pages.
                    if (!currentPageIterator.hasNext() && pagesIterator.hasNext())
                        currentPageIterator = pagesIterator.next().iterator();
                    if (!currentPageIterator.hasNext())
                        break;
                    ret.add(currentPageIterator.next());
                }
                return ret.build();
            }
        };
    }
    
    @Override
    public UnmodifiableIterator<ImmutableList<T>> iterateDescriptorPages()
    {
        // Unlike the overload above, this returns the stored pages unchanged, with the sizes the
        // constructor checked.
        return pages.iterator();
    }
    
    @Override
    public T getUnguardedDescriptor(final int index)
    {
        // Relies on every page but the last being full. With a page size of 100, index 250 is page
        // 2, position 50. A last page larger than the others takes every index past the full ones.
        final int page = Math.min(index / this.pagesize, pages.size() - 1);
        return pages.get(page).get(index - page * this.pagesize);
    }

    @Override
    public String getDescriptorAsString(final int index, final boolean recognizeArrays)
    {
        // The index rules of getUnguardedDescriptor apply here too.
        final Object descriptor = getUnguardedDescriptor(index);
        if (recognizeArrays)
            return Util.arrayAwareToString(descriptor);
        else
            return descriptor.toString();
    }
}
