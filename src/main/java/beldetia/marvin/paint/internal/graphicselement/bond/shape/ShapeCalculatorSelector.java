/*
 * A single shared instance that picks a shape calculator for each bond, creating a new one on
 * every call. The checks run in order: bold, hashed, stereo bits 16, stereo bits 32, stereo bits
 * 48, then a plain line as the default. Because bold and hashed are checked first, they win over
 * any stereo bits.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import beldetia.struc.MolBond;

public class ShapeCalculatorSelector {

    private static ShapeCalculatorSelector instance = new ShapeCalculatorSelector();

    public static ShapeCalculatorSelector getInstance() {
        return instance;
    }

    public ShapeCalculator selectCalculatorFor(MolBond bond) {
        if (bond.isBold()) {
            return new BoldShapeCalculator();
        }
        if (bond.isHashed()) {
            // A hashed bond is a bold shape with gaps cut out of it.
            return new HashedShapeCalculator(new BoldShapeCalculator());
        }
        if (isUp(bond)) {
            return new TriangleShapeCalculator();
        }
        if (isDown(bond)) {
            // A down-marked bond is the wedge shape with gaps cut out of it.
            return new HashedShapeCalculator(new TriangleShapeCalculator());
        }
        if (isWavy(bond)) {
            return new ZigZagShapeCalculator();
        }
        return new LineShapeCalculator();
    }

    private boolean isUp(MolBond bond) {
        return isFlagSet(bond, 16);
    }

    private boolean isDown(MolBond bond) {
        return isFlagSet(bond, 32);
    }

    private boolean isWavy(MolBond bond) {
        // The test compares for equality, so 48, with both bits set, counts only as wavy and not
        // as up or down.
        return isFlagSet(bond, 48);
    }

    // compares the stereo bits (0x30) of the bond flags
    private boolean isFlagSet(MolBond bond, int flag) {
        return (bond.getFlags() & 0x30) == flag;
    }

}
