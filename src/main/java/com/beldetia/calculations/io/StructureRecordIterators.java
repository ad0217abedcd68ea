package com.beldetia.calculations.io;

import beldetia.formats.MolImporter;
import beldetia.struc.Molecule;

import com.google.common.collect.AbstractIterator;
import com.google.common.collect.Iterators;

import java.io.IOException;
import java.util.Iterator;

/**
 * Utility methods to create structure record iterators (instantaneously or by resolving a mol importer)
 */
public final class StructureRecordIterators {

    private StructureRecordIterators() {
    }

    /**
     * Creates an iterator returning a single item, a structure record based on the given source (according to options)
     *
     * @param src the source string
     * @param opt the char/string representation of options
     * @return single element iterator
     */
    public static Iterator<StructureRecord> ofSource(final String src, final String opt) {

        // Emptiness is checked now and throws IllegalArgumentException; parsing waits until
        // getMolecule().
        return Iterators.singletonIterator(StructureRecords.ofSource(src, opt));
    }

    /**
     * Creates an iterator from a MolIamporter.
     *
     * @param mi the MolImporter instace, without effecting the lifecycle
     * @return iterator over the MolImporter mols
     */
    public static Iterator<StructureRecord> ofMolImporter(final MolImporter mi) {
        return new AbstractIterator<StructureRecord>() {

            @Override
            protected StructureRecord computeNext() {
                Molecule mol;
                // A read failure yields a record whose getMolecule() throws, instead of ending
                // iteration.
                try {
                    // The importer is never closed here; its owner closes it.
                    mol = mi.read();
                } catch (IOException e) {
                    // todo probably should be changed to decouple parse exeptions, and binary molecule
                    return StructureRecords.ofParseError(e, "*** No source available");
                }
                if (null == mol) {
                    return endOfData();
                }
                // Each molecule is exported to MRV at once, so an export failure throws
                // IllegalArgumentException from hasNext() or next().
                return StructureRecords.ofMolecule(mol);
            }
        };

    }

}
