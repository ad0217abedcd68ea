package com.beldetia.calculations.io;

import beldetia.formats.MolExporter;
import beldetia.struc.Molecule;

import com.beldetia.calculations.io.formats.SdfSegmenter;
import com.beldetia.calculations.io.formats.SmilesSegmenter;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.io.IOException;

/**
 * Contains methods to get a segmenter for a format, or a molecule exporter function
 */
public final class Segmenters {

    /**
     * Names accepted by ofFormat; keep in step with its branches.
     */
    public static final String SEGMENTER_FORMATS = "\"smiles\", \"sdf\"";

    private Segmenters() {
    }

    /**
     * Tries to find a Segmenter implementation for the given format.
     *
     * @param format the format name, one of "smiles", "sdf"
     * @return the segmenter based on the format
     */
    public static Segmenter ofFormat(final String format) {
        // A null format throws NullPointerException rather than the unknown-format error.
        Preconditions.checkNotNull(format);

        // Exact, case-sensitive match, so "SMILES" is rejected. A new segmenter is created per
        // call.
        if ("smiles".equals(format)) {
            return new SmilesSegmenter();
        } else if ("sdf".equals(format)) {
            return new SdfSegmenter();
        }
        throw new IllegalArgumentException("Unknown format " + format);
    }

    /**
     * Creates a function that can export a molecule to a string
     *
     * @param format the format string in MolExporter format
     * @return a function that can export a {@link Molecule} instance
     */
    public static Function<Molecule, String> molExporter(final String format) {
        //create a function using MolExporter
        return new Function<Molecule, String>() {

            @Override
            public String apply(Molecule input) {
                try {
                    // The format is not checked until the first apply; export failures become
                    // IllegalArgumentException, which MemoizingIterator treats as a per-element
                    // error.
                    return MolExporter.exportToFormat(input, format);
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        };
    }
}
