/*
 * Checks the text segmenters and their composers. For SMILES each line is a record, and the
 * composer writes each record trimmed and followed by a newline. For SDF a record ends at a
 * terminator line, even one padded with spaces, and a trailing part without a terminator still
 * forms a record. Each line gets its newline back.
 */
package com.beldetia.calculations.io.formats;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Iterator;

import com.beldetia.calculations.io.CloseableStringSink;
import com.google.common.collect.ImmutableList;

import org.junit.jupiter.api.Test;

class SegmenterFormatsTest {

	@Test
	void smilesLinesAreRecords() {
		SmilesSegmenter segmenter = new SmilesSegmenter();
		assertEquals(Arrays.asList("CCO", "c1ccccc1"),
				ImmutableList.copyOf(segmenter.segments(Arrays.asList("CCO", "c1ccccc1").iterator())));
		StringWriter out = new StringWriter();
		CloseableStringSink sink = segmenter.composer(out);
		// The surrounding spaces are trimmed, so the output holds "CCO" on its own line.
		sink.put(" CCO ");
		sink.put("N");
		sink.close();
		assertEquals("CCO\nN\n", out.toString());
	}

	@Test
	void sdfRecordsEndAtTerminator() {
		Iterator<String> records = new SdfSegmenter().segments(Arrays.asList(
				"a", "> <NOTE>", "x", "", "$$$$", "b", " $$$$ ", "tail").iterator());
		assertEquals(Arrays.asList("a\n> <NOTE>\nx\n\n$$$$\n", "b\n $$$$ \n", "tail\n"),
				ImmutableList.copyOf(records));
		StringWriter out = new StringWriter();
		CloseableStringSink sink = new SdfSegmenter().composer(out);
		// transform adapts the sink to Integer values, writing the rendered record text as given.
		sink.transform((Integer i) -> "rec" + i + "\n$$$$\n").put(1);
		assertEquals("rec1\n$$$$\n", out.toString());
	}
}
