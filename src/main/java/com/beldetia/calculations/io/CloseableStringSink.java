/*
 * Names the closeable sink of strings that segmenter composers return.
 */
package com.beldetia.calculations.io;

public interface CloseableStringSink extends CloseableSink<String>{

}
