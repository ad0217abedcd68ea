/*
 * Tests a storage of descriptors held in pages: index lookup across pages, flat and paged
 * iteration, repacking into pages of a chosen size, string rendering, and traversal with progress
 * reports. A 3, 3, 1 page layout is accepted while 2, 1, 1 is rejected.
 */
package com.beldetia.overlap.storage.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.beldetia.calculations.common.SubProgressObserver;
import com.beldetia.overlap.unguarded.UnguardedVisitor;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class UnguardedPagedStorageImplTest {

    /**
     * With pages of 3, 3 and 1, index 4 is page 1 slot 1 ("e"), and index 6 is the only item of
     * the last page.
     */
    private final UnguardedPagedStorageImpl<String> storage = new UnguardedPagedStorageImpl<>(
            ImmutableList.of(ImmutableList.of("a", "b", "c"), ImmutableList.of("d", "e", "f"), ImmutableList.of("g")));

    @Test
    void readsIteratesAndWritesDescriptors() {
        assertEquals(7, storage.size());
        assertEquals("e", storage.getUnguardedDescriptor(4));
        assertEquals("g", storage.getUnguardedDescriptor(6));
        assertEquals(ImmutableList.of("a", "b", "c", "d", "e", "f", "g"), ImmutableList.copyOf(storage.iterateDescriptors()));
        assertEquals(ImmutableList.of(ImmutableList.of("a", "b", "c"), ImmutableList.of("d", "e", "f"), ImmutableList.of("g")),
                ImmutableList.copyOf(storage.iterateDescriptorPages()));
        // Repacking to 4 ignores the stored page bounds; the last page holds the remaining 3.
        assertEquals(ImmutableList.of(ImmutableList.of("a", "b", "c", "d"), ImmutableList.of("e", "f", "g")),
                ImmutableList.copyOf(storage.iterateDescriptorPages(4)));
        assertThrows(IllegalArgumentException.class, () -> new UnguardedPagedStorageImpl<>(
                ImmutableList.of(ImmutableList.of("a", "b"), ImmutableList.of("c"), ImmutableList.of("d"))));
        final UnguardedPagedStorageImpl<int[][]> arrays = new UnguardedPagedStorageImpl<>(
                ImmutableList.of(ImmutableList.of(new int[][] {{1, 2}, {3}})));
        // With true, an int[][] prints deeply with nested brackets. With false, a String
        // descriptor comes back unchanged.
        assertEquals("[[1, 2], [3]]", arrays.getDescriptorAsString(0, true));
        assertEquals(storage.getUnguardedDescriptor(0), storage.getDescriptorAsString(0, false));
    }

    @Test
    void traverseVisitsPagesAndReportsProgress() {
        final List<String> events = new ArrayList<>();
        final SubProgressObserver po = new SubProgressObserver() {
            @Override public void switchToDeterminate(int totalUnits) { events.add("total " + totalUnits); }
            @Override public void worked(int units) { events.add("worked " + units); }
            @Override public void done() { events.add("done"); }
        };
        final UnguardedVisitor<String> visitor = new UnguardedVisitor<String>() {
            @Override public void visitDescriptors(int startIndex, List<String> descriptors) {
                events.add(startIndex + " " + descriptors);
                // Failing on the page at 6 shows how traversal ends when a visitor throws.
                if (startIndex > 3) {
                    throw new IllegalStateException();
                }
            }
            @Override public void visitDescriptor(int index, String descriptor) { }
        };
        assertThrows(IllegalStateException.class, () -> storage.traverse(visitor, po));
        // The total of 7 is announced first, and each finished page reports 3 units. The failed
        // page reports no work, yet "done" is still recorded before the exception reaches the
        // caller.
        assertEquals(List.of("total 7", "0 [a, b, c]", "worked 3", "3 [d, e, f]", "worked 3", "6 [g]", "done"), events);
    }
}
