package beldetia.marvin.paint.internal.graphicselement.bond.paint;

/**
 * The paint of single bonds, and of coordinate and other bonds drawn as one line: coloured by the end atoms.
 */
public class SingleBondPaint extends AbstractBondPaint {
}
