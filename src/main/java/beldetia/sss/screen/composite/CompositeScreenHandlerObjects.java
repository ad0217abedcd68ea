/*
 * Adapts the byte-array composite screen handler to the object interface. Descriptors are
 * generated as byte arrays and returned as Objects. Incoming descriptors are cast back to byte
 * arrays before being handed on. One CompositeScreenHandlerBytes instance does all the work.
 */
package beldetia.sss.screen.composite;

import beldetia.sss.screen.handler.ScreenHandlerObjects;
import beldetia.sss.screen.handler.UnsupportedMoleculeException;
import beldetia.sss.screen.options.ScreenOptions;
import beldetia.struc.Molecule;

/**
 * The composite descriptors of CompositeScreenHandlerBytes, handed out as objects: each
 * descriptor object is its byte array.
 */
public class CompositeScreenHandlerObjects implements ScreenHandlerObjects {

    private final CompositeScreenHandlerBytes bytesHandler = new CompositeScreenHandlerBytes();

    @Override
    public Object generateTargetDescriptor(Molecule targetMol) throws UnsupportedMoleculeException {
        return bytesHandler.generateTargetDescriptor(targetMol);
    }

    @Override
    public Object generateQueryDescriptor(Molecule queryMol, ScreenOptions screenOptions) throws UnsupportedMoleculeException {
        return bytesHandler.generateQueryDescriptor(queryMol, screenOptions);
    }

    @Override
    public boolean accept(Object queryDescr, Object targetDescr, ScreenOptions screenOptions) throws IllegalArgumentException {
        // Both descriptors are converted first, so a wrong type throws IllegalArgumentException
        // before the byte handler runs.
        return bytesHandler.accept(toBytes(queryDescr), toBytes(targetDescr), screenOptions);
    }

    @Override
    public void intersect(Object descr1, Object descr2) throws UnsupportedOperationException, IllegalArgumentException {
        // descr1 is the same array object the caller holds, so the caller sees the merge made into
        // it.
        bytesHandler.intersect(toBytes(descr1), toBytes(descr2));
    }

    private static byte[] toBytes(Object descr) {
        // instanceof is false for null, so a null descriptor is rejected here as well, with "null"
        // in the message.
        if (!(descr instanceof byte[])) {
            throw new IllegalArgumentException("Not a composite screen descriptor: " + descr);
        }
        return (byte[])descr;
    }
}
