/*
 * Fixes MemoizingIterator to molecules memoized as strings, adding a public constructor because
 * the parent's is package-private.
 */
package com.beldetia.calculations.io;

import beldetia.struc.Molecule;

import com.beldetia.common.annotations.PublicAPI;
import com.google.common.annotations.Beta;
import com.google.common.base.Function;

/**
 * Convenience class for a SMILES memoization behaviour.
 */
@PublicAPI
@Beta
public class SmilesMemoizingMoleculeIterator extends MemoizingIterator<Molecule, String> {

    /**
     * Any molecule-to-string function is accepted; molImporterMemoizingIterator passes the SMILES
     * exporter.
     */
    public SmilesMemoizingMoleculeIterator(final CloseableIterator<Molecule> mi,
                                           final Function<Molecule, String> transformation,
                                           final Sink<Exception> errorHandler) {
        super(mi, transformation, errorHandler);
    }

}
