package beldetia.sss.screen.handler;

/**
 * The screen method cannot build a descriptor for this kind of molecule.
 */
public class UnsupportedMoleculeException extends Exception {

    private static final long serialVersionUID = 1L;
}
