package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.BondGeometry;
import beldetia.marvin.paint.internal.util.BondTypeUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * Creates the shape of a bold bond: a bar of the bold width along the bond. At an end without a
 * label the bar is cut along the neighbouring bonds, so it meets them without a gap or a spike.
 */
public class BoldShapeCalculator implements ShapeCalculator {

    @Override
    public Shape getShape(MolBond bond, BondConfigurer configuration) {
        Point2D[] endpoints = configuration.getEndingPoints(bond);
        double length = endpoints[0].distance(endpoints[1]);
        double halfWidth1 = getBondWidth(bond, configuration, bond.getAtom1()) / 2;
        double halfWidth2 = getBondWidth(bond, configuration, bond.getAtom2()) / 2;
        double[] offsets = getOffsets(bond, configuration);

        Path2D bar = new Path2D.Double();
        bar.moveTo(offsets[0], -halfWidth1);
        bar.lineTo(offsets[2], offsets[3]);
        bar.lineTo(offsets[1], halfWidth1);
        bar.lineTo(length + offsets[5], halfWidth2);
        bar.lineTo(length + offsets[6], offsets[7]);
        bar.lineTo(length + offsets[4], -halfWidth2);
        bar.closePath();
        return bar;
    }

    /**
     * @return an array of offsets along the bond, four at each end, atom 1 first:
     * the x offsets of the corner at -y and of the corner at +y, and the x and y of the middle point
     */
    public double[] getOffsets(MolBond bond, BondConfigurer configuration) {
        double[] offsets = new double[8];
        if (!configuration.isLabel1Visible(bond)) {
            System.arraycopy(calculateOffsetsAt(bond.getAtom1(), bond, configuration), 0, offsets, 0, 4);
        }
        if (!configuration.isLabel2Visible(bond)) {
            System.arraycopy(calculateOffsetsAt(bond.getAtom2(), bond, configuration), 0, offsets, 4, 4);
        }
        return offsets;
    }

    private double[] calculateOffsetsAt(MolAtom atom, MolBond bond, BondConfigurer configuration) {
        AngleProvider angles = new AngleProvider(atom,
                BondGeometry.getConnectingBondsRelativeTangentInverse(bond, atom), configuration);
        return calculateOffsetsAt(angles, bond, configuration);
    }

    /**
     * Calculates where the end of the bar meets the nearest other bond on each side: its centre line,
     * or for a bond that is wide at the atom the bisector of the two bonds, so that the two bars
     * meet in a closed mitre. A side with no such bond takes the line of the bond on the other side;
     * with none at all the end is straight.
     *
     * @return the x offsets of the corner at -y and of the corner at +y, and the x and y of the
     *         middle point, which is the atom itself
     */
    protected double[] calculateOffsetsAt(AngleProvider angles, MolBond bond, BondConfigurer configuration) {
        double halfWidth = getBondWidth(bond, configuration, angles.getAtom()) / 2;
        // The -y side is the model's left of the bond direction (the y axis is turned on the
        // device): counter-clockwise as seen from atom 1, clockwise as seen from atom 2.
        boolean atAtom1 = angles.getAtom() == bond.getAtom1();
        double upper = cutAngle(angles.getNearestAngle(atAtom1), angles.getAtom(), bond);
        double lower = cutAngle(angles.getNearestAngle(!atAtom1), angles.getAtom(), bond);
        if (Double.isNaN(upper)) {
            upper = lower;
        }
        if (Double.isNaN(lower)) {
            lower = upper;
        }
        if (Double.isNaN(upper)) {
            return new double[4];
        }
        // The edge at y meets the line of a bond at the given angle at x = -y / tan(angle).
        return new double[]{halfWidth / Math.tan(upper), -halfWidth / Math.tan(lower), 0, 0};
    }

    /**
     * @return half the angle if the other bond of the atom at that angle is wide at the atom, else
     *         the angle
     */
    private static double cutAngle(double angle, MolAtom atom, MolBond bond) {
        for (int i = 0; i < atom.getBondCount(); i++) {
            MolBond other = atom.getBond(i);
            if (other != bond && BondTypeUtil.isConsideredBoldBondAtAtom(other, atom)
                    && BondGeometry.getRelativeTangentOfConnectingBond(bond, other, atom) == angle) {
                return angle / 2;
            }
        }
        return angle;
    }

    /**
     * @param atom an end atom of the bond
     * @return the width of the bond at the atom
     */
    protected double getBondWidth(MolBond bond, BondConfigurer configuration, MolAtom atom) {
        return configuration.getBoldLineWidth();
    }
}
