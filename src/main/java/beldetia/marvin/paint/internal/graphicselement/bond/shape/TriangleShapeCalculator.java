/*
 * Builds a wedge outline along the x axis. The narrow end is at the origin and the wide end is at
 * the distance between the configured end points. It reuses BoldShapeCalculator's offset logic to
 * fit the wide end to the bonds that meet at atom2. It also moves the narrow tip aside when atom1
 * joins exactly one other bond that counts as bold. getOffsets returns six offsets, which getShape
 * turns into points of a closed Path2D. getBondWidth is overridden to narrow the wide end to the
 * stereo line width.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.calculation.BondGeometry;
import beldetia.marvin.paint.internal.util.BondTypeUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

public class TriangleShapeCalculator extends BoldShapeCalculator {

    @Override
    public Shape getShape(MolBond bond, BondConfigurer configuration) {
        Point2D[] endpoints = configuration.getEndingPoints(bond);
        double distance = endpoints[0].distance(endpoints[1]);
        double halfWideWidth = getBondWidth(bond, configuration, bond.getAtom2()) / 2.0;
        double halfNarrowWidth = configuration.getLineWidth(bond) / 2.0f;

        double[] offsets = getOffsets(bond, configuration);
        Path2D triangle = new Path2D.Double();

        // With no tip offset, the narrow end becomes a short vertical edge one line-width tall.
        // Otherwise it is a single point at the offset.
        if (offsets[0] == 0.0 && offsets[1] == 0.0) {
            triangle.moveTo(0.0, 0.0);
            triangle.lineTo(0.0, halfNarrowWidth);
        } else {
            triangle.moveTo(offsets[0], offsets[1]);
        }
        // The wide end runs from the +halfWide corner (offset index 3) through the middle point to
        // the -halfWide corner (index 2). With all offsets zero, the middle point is (distance,
        // 0), so that edge is straight.
        triangle.lineTo(distance + offsets[3], halfWideWidth);
        triangle.lineTo(distance + offsets[4], offsets[5]);
        triangle.lineTo(distance + offsets[2], -halfWideWidth);
        if (offsets[0] == 0.0 && offsets[1] == 0.0) {
            triangle.lineTo(0.0, -halfNarrowWidth);
        }
        triangle.closePath();

        return triangle;
    }

    /**
     * @return an array of offsets in the following order:
     * index 0,1: the x and y offset of the point at the narrow end
     * index 2,3: the x offsets of the two corners at the wide end
     * index 4,5: the x and y offset of the middle point at the wide end
     */
    @Override
    public double[] getOffsets(MolBond bond, BondConfigurer configuration) {
        double[] offsets = new double[6];
        // When atom2's label is visible, indices 2 to 5 stay zero and the wide end is an
        // unadjusted straight edge.
        if (!configuration.isLabel2Visible(bond)) {
            AngleProvider angles =
                    new AngleProvider(
                            bond.getAtom2(),
                            BondGeometry.getConnectingBondsRelativeTangentInverse(bond, bond.getAtom2()),
                            configuration
                    );
            double [] offs = super.calculateOffsetsAt(angles, bond, configuration);
            // The first four values from the superclass fill indices 2 to 5.
            System.arraycopy(offs, 0, offsets, 2, 4);
        }

        MolBond connectingBoldBondAtAtom1 = getTheOnlyConnectingBoldBondAtAtom1(bond);
        if (connectingBoldBondAtAtom1 != null) {
            double angle = BondGeometry.getRelativeTangentOfConnectingBond(bond, connectingBoldBondAtAtom1, bond.getAtom1());
            // Adjusts only for angles between 7.5 and 172.5 degrees in magnitude, so nearly
            // straight or nearly folded-back joins leave the tip at the origin.
            if (Math.abs(angle) > 7.5 * Math.PI / 180 && Math.abs(angle) < 172.5 * Math.PI / 180) {
                double angleSignum = Math.signum(angle);
                double connectingBoldBondWith = configuration.getBoldLineWidth();
                // For example, an angle of 45 degrees with a bold width of 4 gives offsets of
                // about (-1.41, -1.41). An angle of plus or minus 90 degrees gives (-2, 0).
                offsets[0] = angleSignum * (connectingBoldBondWith / 2.0) * Math.cos(angle + Math.PI / 2.0);
                offsets[1] = -angleSignum * (connectingBoldBondWith / 2.0) * Math.sin(angle + Math.PI / 2.0);
            }
        }

        return offsets;
    }

    /**
     * Returns the other bond only when atom1 has exactly two bonds and the other one counts as
     * bold at atom1; otherwise it returns null.
     */
    private MolBond getTheOnlyConnectingBoldBondAtAtom1(MolBond bond) {
        MolAtom atom = bond.getAtom1();
        MolBond retval = null;
        if (atom.getBondCount() == 2) {
            for (int i = 0; i < atom.getBondCount(); i++) {
                if (atom.getBond(i) != bond && BondTypeUtil.isConsideredBoldBondAtAtom(atom.getBond(i), atom)) {
                    retval = atom.getBond(i);
                }
            }
        }
        return retval;
    }

    @Override
    protected double getBondWidth(MolBond bond, BondConfigurer configuration, MolAtom atom) {
        double retval = super.getBondWidth(bond, configuration, atom);
        // Applies when either stereo bit is set, and only at atom2. If any bond at atom2, this one
        // included, is bold, the superclass width is kept; otherwise the stereo line width is
        // used.
        if ((bond.getFlags() & 0x30) != 0) {
            if (atom == bond.getAtom2()) {
                for (MolBond b : atom.getBondArray()) {
                    if (b.isBold()) return retval;
                }
                retval = configuration.getStereoLineWidth();
            }
        }
        return retval;
    }
}
