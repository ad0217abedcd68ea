package beldetia.sss.screen.handler;

import beldetia.sss.screen.options.ScreenOptions;
import beldetia.struc.Molecule;

/**
 * Screen descriptors as byte arrays. A target passes the screen of a query when it may contain
 * the query.
 */
public interface ScreenHandlerBytes {

    byte[] generateTargetDescriptor(Molecule targetMol) throws UnsupportedMoleculeException;

    byte[] generateQueryDescriptor(Molecule queryMol, ScreenOptions screenOptions) throws UnsupportedMoleculeException;

    boolean accept(byte[] queryDescr, byte[] targetDescr, ScreenOptions screenOptions) throws IllegalArgumentException;

    /**
     * The target descriptor is the part of targetDescrArray from start, length bytes long.
     */
    boolean accept(byte[] queryDescr, byte[] targetDescrArray, int start, int length, ScreenOptions screenOptions) throws IllegalArgumentException;

    /**
     * Merges descr2 into descr1, so that every target that passes either passes descr1.
     *
     * @throws UnsupportedOperationException if the screen method cannot merge descriptors
     */
    void intersect(byte[] descr1, byte[] descr2) throws UnsupportedOperationException, IllegalArgumentException;
}
