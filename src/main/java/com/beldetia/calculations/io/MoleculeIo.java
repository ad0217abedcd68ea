/*
 * Bridges molecules and text through the library's MolImporter and MolExporter, giving import and
 * SMILES-export functions, a stream-backed molecule iterator and a SMILES-memoizing iterator.
 * Checked library exceptions are rethrown unchecked in two kinds: parse and export failures become
 * IllegalArgumentException, which MemoizingIterator catches per element, while read and close
 * failures become IllegalStateException and end the iteration.
 */
package com.beldetia.calculations.io;

import beldetia.formats.MolExporter;
import beldetia.formats.MolFormatException;
import beldetia.formats.MolImporter;
import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;
import com.google.common.base.Function;
import com.google.common.collect.AbstractIterator;

import java.io.IOException;
import java.io.InputStream;

/**
 * A set of IO related utilities for Moelcules, such as the Function<Molecule,String> which Exports molecules
 * to  SMILES strings, or an iterator which ads a SMILES memoization behavior to a Molecule iterator.
 */
@PublicAPI
@Beta
public final class MoleculeIo {

    private MoleculeIo() {
    }

    /**
     * Each call builds a new exporter object, which holds no state.
     */
    public static Function<Molecule, String> molExporterToSmilesFunction() {
        return new MolExporterToSmiles();
    }

    public static Function<String, Molecule> molImporterFromSourceFunction() {
        return new Function<String, Molecule>() {

            @Override
            public Molecule apply(String input) {
                try {
                    return MolImporter.importMol(input);
                } catch (MolFormatException e) {
                    // The unchecked wrap lets a parse failure leave Function.apply, which cannot
                    // throw checked exceptions.
                    throw new IllegalArgumentException(e);
                }
            }
        };
    }

    public static Molecule molImporterImport(String source) {
        try {
            return MolImporter.importMol(source);
        } catch (MolFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static CloseableIterator<Molecule> molImporterIterateMolecules(final InputStream is) throws IOException {
        return new MolIterator(is);
    }

    /**
     * An export failure for one molecule is caught by the memoizing iterator, reported to
     * errorHandler with that molecule's index, and stored as a missing entry.
     */
    public static SmilesMemoizingMoleculeIterator molImporterMemoizingIterator(CloseableIterator<Molecule> base, Sink<Exception> errorHandler) {
        return new SmilesMemoizingMoleculeIterator(base, molExporterToSmilesFunction(), errorHandler);
    }

    private static class MolExporterToSmiles implements Function<Molecule, String> {

        @Override
        public String apply(Molecule input) {
            try {
                return MolExporter.exportToFormat(input, "smiles:n");
            } catch (IOException ex) {
                // As IllegalArgumentException, a failed export is a per-element failure for
                // MemoizingIterator, so iteration continues.
                throw new IllegalArgumentException(ex);
            }
        }

        @Override
        public String toString() {
            return "Export to SMILES using MolExporter with format specified \"smiles:n\"";
        }
    }

    private static class MolIterator extends AbstractIterator<Molecule> implements CloseableIterator<Molecule> {

        private final MolImporter molImporter;

        /**
         * The importer is built here, so a setup IOException is thrown by
         * molImporterIterateMolecules rather than by the first hasNext.
         */
        MolIterator(InputStream is) throws IOException {
            this.molImporter = new MolImporter(is);
        }

        @Override
        protected Molecule computeNext() {
            Molecule m;
            try {
                m = molImporter.read();
            } catch (IOException ex) {
                // MemoizingIterator catches only IllegalArgumentException, so a read failure
                // propagates out of hasNext or next.
                throw new IllegalStateException(ex);
            }
            // A null read means the input is exhausted; endOfData makes AbstractIterator report no
            // further elements.
            if (null == m) {
                return endOfData();
            }
            return m;
        }

        @Override
        public void close() {
            try {
                molImporter.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public <U> CloseableIterator<U> transform(final Function<Molecule, U> transformation) {
            // The transformed view closes this iterator, and so the importer, when it is closed.
            return CloseableIterators.transform(this, transformation);
        }

    }

}
