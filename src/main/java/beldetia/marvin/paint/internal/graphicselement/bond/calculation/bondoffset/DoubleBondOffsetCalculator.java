package beldetia.marvin.paint.internal.graphicselement.bond.calculation.bondoffset;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.BondGeometry;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.DoubleBondAlignment;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.AngleProvider;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import java.awt.geom.Point2D;

/**
 * Calculates how much the side lines of a double bond are shorter than the bond at each end.
 */
public class DoubleBondOffsetCalculator {

    /**
     * The angle assumed at an unwritten end of a side line beside the bond line where no other
     * bond is on its side: that of a zig-zag chain.
     */
    private static final double DEFAULT_ANGLE = Math.toRadians(120);

    private final MolBond bond;
    private final DoubleBondAlignment.Value alignment;
    private final BondConfigurer configuration;

    /**
     * @param bond the double bond
     * @param alignment the placement of its lines
     * @param configuration the bond settings of the paint
     */
    public DoubleBondOffsetCalculator(MolBond bond, DoubleBondAlignment.Value alignment, BondConfigurer configuration) {
        this.bond = bond;
        this.alignment = alignment;
        this.configuration = configuration;
    }

    /**
     * Gets the offsets. A side line ends where it meets the bisector of the angle between the bond
     * and the nearest other bond on its side, so the lines inside a ring meet at the corners. Ends
     * at written labels are not shortened, nor are centred lines without a bond on their side. No
     * offset is more than a third of the bond.
     *
     * @return the offsets of the upper line (-y, the left side) at the atom 1 and the atom 2 end,
     *         then those of the lower line (+y)
     */
    public double[] getOffsets() {
        boolean centered = alignment == DoubleBondAlignment.Value.ALIGN_CENTER;
        double distance = centered ? configuration.getLineSpacing() / 2 : configuration.getLineSpacing();
        Point2D[] endpoints = configuration.getEndingPoints(bond);
        double limit = endpoints[0].distance(endpoints[1]) / 3;
        double[] offsets = new double[4];
        int i = 0;
        for (boolean upper : new boolean[]{true, false}) {
            for (MolAtom atom : new MolAtom[]{bond.getAtom1(), bond.getAtom2()}) {
                boolean labelVisible = atom == bond.getAtom1()
                        ? configuration.isLabel1Visible(bond) : configuration.isLabel2Visible(bond);
                double offset = 0;
                if (!labelVisible) {
                    AngleProvider angles = new AngleProvider(atom,
                            BondGeometry.getConnectingBondsRelativeTangentInverse(bond, atom), configuration);
                    // The left side is counter-clockwise as seen from atom 1, clockwise from atom 2.
                    double angle = Math.abs(angles.getNearestAngle(upper == (atom == bond.getAtom1())));
                    if (Double.isNaN(angle) && !centered) {
                        angle = DEFAULT_ANGLE;
                    }
                    if (!Double.isNaN(angle)) {
                        offset = Math.min(distance / Math.tan(angle / 2), limit);
                    }
                }
                offsets[i++] = offset;
            }
        }
        return offsets;
    }
}
