/*
 * Computes the outline of a bond from the bond and its drawing configuration.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolBond;

import java.awt.Shape;

public interface ShapeCalculator {

    Shape getShape(MolBond bond, BondConfigurer configuration);
}
