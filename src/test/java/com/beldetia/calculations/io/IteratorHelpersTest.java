/*
 * Checks iterator helpers. Closeable iterators keep their source through transform, so closing the
 * result closes the source once. The memoizing iterator skips failed inputs while keeping their
 * slots and reporting each failure, with its input index, to an error sink. Ordered elements
 * number values from zero.
 */
package com.beldetia.calculations.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import com.google.common.collect.ImmutableList;

import org.junit.jupiter.api.Test;

class IteratorHelpersTest {

	@Test
	void closeableIteratorsCloseTheirSource() {
		// The counter sits in an array so the lambda can increment it.
		int[] closed = {0};
		Closeable source = () -> closed[0]++;
		// wrapTransformed builds the iterator from the source with the given function; transform
		// keeps that source, so closing ints closes it exactly once.
		CloseableIterator<String> it = CloseableIterators.wrapTransformed(source, s -> Arrays.asList("1", "2").iterator());
		CloseableIterator<Integer> ints = it.transform(Integer::valueOf);
		assertEquals(Arrays.asList(1, 2), ImmutableList.copyOf(ints));
		ints.close();
		assertEquals(1, closed[0]);
		// A plain wrap has no link to source, so closing it leaves the count at 1.
		CloseableIterators.wrap(Arrays.asList("x").iterator()).close();
		assertEquals(1, closed[0]);
	}

	@Test
	void memoizingIteratorKeepsSlotsOfFailedElements() {
		List<Exception> errors = new ArrayList<>();
		// "x" fails Integer.valueOf, so next() returns only indexes 0 and 2, yet size counts all
		// three inputs. The sink receives one exception that carries input index 1.
		MemoizingIterator<String, Integer> it = new MemoizingIterator<>(
				CloseableIterators.wrap(Arrays.asList("1", "x", "3").iterator()), Integer::valueOf, errors::add);
		List<Integer> indexes = new ArrayList<>();
		while (it.hasNext()) {
			indexes.add(it.next().getIndex());
		}
		assertEquals(Arrays.asList(0, 2), indexes);
		assertEquals(3, it.size());
		assertEquals(1, errors.size());
		assertEquals(1, ((OrderedInputProcessingException) errors.get(0)).getInputIndex());
		assertEquals(3, it.getMemoized(2));
		// For the failed slot, lookups yield an empty Optional, the given default, or
		// NoSuchElementException.
		assertFalse(it.getMemoizedIfPresent(1).isPresent());
		assertEquals(-1, it.getMemoizedOrDefaultFunction(-1).apply(1));
		assertThrows(NoSuchElementException.class, () -> it.getMemoizedFunction().apply(1));
	}

	@Test
	void orderedElementsCountFromZero() {
		Iterator<OrderedElement<String>> it = OrderedElements.ofIterator(Arrays.asList("a", "b").iterator());
		OrderedElement<String> first = it.next();
		assertEquals(0, first.getIndex());
		assertEquals("Index: 1 value: b", it.next().toString());
		assertFalse(it.hasNext());
		// A null value is rejected when the element is built.
		assertThrows(NullPointerException.class, () -> OrderedElements.of(0, null));
		assertTrue(first.getValue().equals("a"));
	}
}
