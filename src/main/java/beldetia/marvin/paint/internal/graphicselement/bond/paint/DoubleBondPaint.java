package beldetia.marvin.paint.internal.graphicselement.bond.paint;

import beldetia.marvin.paint.internal.graphicselement.bond.calculation.DoubleBondAlignment;

/**
 * The paint of double bonds: coloured by the end atoms. The colours change across the bond's
 * length, so every line of the bond has them at the same place, whatever the alignment.
 */
public class DoubleBondPaint extends AbstractBondPaint {

    /**
     * @param alignment the placement of the lines of the bond
     */
    public DoubleBondPaint(DoubleBondAlignment.Value alignment) {
    }
}
