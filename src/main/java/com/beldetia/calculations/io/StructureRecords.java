package com.beldetia.calculations.io;

import beldetia.formats.MolExporter;
import beldetia.formats.MolImporter;
import beldetia.struc.Molecule;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.io.IOException;

/**
 * Utility methods to construct StructureRecord instances from several sources.
 */
public final class StructureRecords {

    /**
     * Static factory only; no instances.
     */
    private StructureRecords() {
    }

    /**
     * Produces a simple implementation of StructureRecord, containing the message of
     * the parse exception, which will be thowed whenever the molecule is queried.
     *
     * @param e   the parse exception
     * @param src the source of the structure.
     * @return A structure record which throws IllegalStateException when the molecule is queried
     */
    public static StructureRecord ofParseError(final Exception e, final String src) {
        // Every getMolecule() call throws a new IllegalStateException with the same cause; the
        // source is returned as given.
        return new StructureRecord() {

            @Override
            public String getSource() {
                return src;
            }

            @Override
            public Molecule getMolecule() {
                throw new IllegalStateException("Parse error", e);
            }
        };

    }

    /**
     * Produces an StructureRecord which contains the molecule.
     *
     * @param mol the molecule
     * @return the molecule wrapped as a StructureRecord, with pre-set molecule
     */
    public static StructureRecord ofMolecule(final Molecule mol) {

        // maybe new Mrv format is enough, or the more primitive mol format should be used repsecting the applications
        // depending on this method.
        final String source;
        try {
            // Export happens at construction, once per record, even if getSource() is never
            // called.
            source = MolExporter.exportToFormat(mol, "mrv");
        } catch (IOException e) {
            // An export failure means no record is built.
            throw new IllegalArgumentException(e);
        }

        return new StructureRecord() {

            @Override
            public String getSource() {
                return source;
            }

            @Override
            public Molecule getMolecule() {
                return mol;
            }
        };
    }

    /**
     * Produces a function which turns molecule source into StructureRecord
     *
     * @param opts options according to MolImporter implementation
     * @return the function
     */
    public static Function<String, StructureRecord> ofSourceFunction(final String opts) {
        // Each apply builds a new lazily parsed record; empty input throws at that point.
        return new Function<String, StructureRecord>() {

            @Override
            public StructureRecord apply(String input) {
                return ofSource(input, opts);
            }
        };
    }

    /**
     * Instances a structure record, which stores the source, but tries to parse the given molecule, to get a molecule
     * out of the source, keeping the io exception, connected to the source, if that fails.
     *
     * @param source the text source of the mol
     * @param opt    the options of the mol parser
     * @return an instance of the structure record
     */
    public static StructureRecord ofSource(final String source, final String opt) {

        // Null throws NullPointerException and an empty string throws below; only these are
        // checked before parsing.
        Preconditions.checkNotNull(source);

        if (source.isEmpty()) {
            throw new IllegalArgumentException("Structure source is empty");
        }

        return new StructureRecord() {
            private Exception ex = null;
            private Molecule mol = null;

            private void ensureParse() {
                // Both fields null means no attempt yet; after one attempt the molecule or the
                // exception is kept, so a source parses at most once.
                if (null == ex && null == mol) {
                    try {
                        // If importMol returns null, neither field is set, the next call parses
                        // again and getMolecule() ends in the AssertionError.
                        mol = MolImporter.importMol(source, opt);
                    } catch (Exception e) {
                        ex = e;
                    }
                }
            }

            @Override
            public String getSource() {
                return source;
            }

            @Override
            public Molecule getMolecule() {

                ensureParse();

                if (null != mol) {
                    return mol;
                }

                if (null != ex) {
                    // The stored exception is rethrown wrapped on every call, not just the first.
                    throw new IllegalStateException("Parse error", ex);
                }

                // parsing gave neither a molecule nor an exception
                throw new AssertionError("Internal error");

            }
        };

    }

}
