/*
 * Receives stored items either as a page with its starting flat index or one at a time.
 */
package com.beldetia.overlap.unguarded;

import java.util.List;

public interface UnguardedVisitor<T>
{
    public void visitDescriptors(int startIndex, List<T> descriptors);
    public void visitDescriptor(int index, T descriptor);
}
