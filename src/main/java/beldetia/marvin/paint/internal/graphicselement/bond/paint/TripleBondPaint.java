package beldetia.marvin.paint.internal.graphicselement.bond.paint;

/**
 * The paint of triple bonds: coloured by the end atoms.
 */
public class TripleBondPaint extends AbstractBondPaint {
}
