package beldetia.sss.screen.handler;

import beldetia.sss.screen.options.ScreenOptions;
import beldetia.struc.Molecule;

/**
 * Screen descriptors as objects, for callers that keep them without knowing their form. The
 * operations are those of {@link ScreenHandlerBytes}.
 */
public interface ScreenHandlerObjects {

    Object generateTargetDescriptor(Molecule targetMol) throws UnsupportedMoleculeException;

    Object generateQueryDescriptor(Molecule queryMol, ScreenOptions screenOptions) throws UnsupportedMoleculeException;

    /**
     * @throws IllegalArgumentException if a descriptor is not one this handler made
     */
    boolean accept(Object queryDescr, Object targetDescr, ScreenOptions screenOptions) throws IllegalArgumentException;

    /**
     * Merges descr2 into descr1, so that every target that passes either passes descr1.
     *
     * @throws UnsupportedOperationException if the screen method cannot merge descriptors
     */
    void intersect(Object descr1, Object descr2) throws UnsupportedOperationException, IllegalArgumentException;
}
