package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolAtom;

/**
 * The angles of the other bonds at an end atom of a bond, relative to the bond as seen from the
 * atom (see {@link beldetia.marvin.paint.internal.graphicselement.bond.calculation.BondGeometry}).
 */
public class AngleProvider {

    /**
     * Bonds closer than this to the bond's line, on either side, do not bound its end.
     */
    private static final double MIN_ANGLE = Math.toRadians(7.5);

    private final MolAtom atom;
    private final double[] angles;

    /**
     * @param atom the end atom
     * @param angles the angles of the atom's other bonds
     * @param configuration the bond settings of the paint; model angles do not depend on them
     */
    public AngleProvider(MolAtom atom, double[] angles, BondConfigurer configuration) {
        this.atom = atom;
        this.angles = angles.clone();
    }

    /**
     * @return the end atom
     */
    public MolAtom getAtom() {
        return atom;
    }

    /**
     * Gets the bond nearest to the bond on one side, leaving out bonds that lie along its line.
     *
     * @param counterClockwise true for the counter-clockwise side (positive angles), false for the
     *        clockwise one
     * @return the angle of that bond, or NaN if there is none
     */
    public double getNearestAngle(boolean counterClockwise) {
        double nearest = Double.NaN;
        for (double angle : angles) {
            double abs = Math.abs(angle);
            if ((angle > 0) == counterClockwise && abs > MIN_ANGLE && abs < Math.PI - MIN_ANGLE
                    && (Double.isNaN(nearest) || abs < Math.abs(nearest))) {
                nearest = angle;
            }
        }
        return nearest;
    }
}
