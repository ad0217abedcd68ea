package beldetia.marvin.paint.internal.graphicselement.bond.paint;

/**
 * The paint of single or double query bonds: coloured by the end atoms.
 */
public class SingleOrDoubleBondPaint extends AbstractBondPaint {
}
