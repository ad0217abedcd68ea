package com.beldetia.calculations.io;

import beldetia.struc.Molecule;

/**
 * A source object which can produce a molecule on request.
 * <p/>
 * Useful, when used with iterators, so if the molecule is not needed,
 * we do not create it, however the parsing failure shows up. It also contains the source, so even if the parsing
 * fails, and then no molecule is returned, we know where it came from.
 * <p/>
 */
public interface StructureRecord {

    /**
     * Gives back the source as string
     *
     * @return the source of this structure record.
     */
    String getSource();

    /**
     * Returns the molecule, which will be parsed when this method is called.
     *
     * @throws java.lang.IllegalStateException in case of parsing error.
     * @return the molecule
     */
    Molecule getMolecule() throws IllegalStateException;
}
