package beldetia.marvin.paint.internal.graphicselement.bond.calculation;

import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

/**
 * Angles between the bonds of an atom, in the model plane. An angle is counter-clockwise with the
 * model's y axis pointing up, in radians within (-pi, pi].
 */
public class BondGeometry {

    private BondGeometry() {
    }

    /**
     * Gets the angle of a connecting bond relative to the bond, both seen from their common atom.
     *
     * @param bond the bond
     * @param connecting another bond of the atom
     * @param at the common atom
     * @return the angle from the direction of the bond to that of the connecting bond
     */
    public static double getRelativeTangentOfConnectingBond(MolBond bond, MolBond connecting, MolAtom at) {
        DPoint3 origin = at.getLocation();
        DPoint3 along = otherAtom(bond, at).getLocation();
        DPoint3 to = otherAtom(connecting, at).getLocation();
        double ux = along.x - origin.x;
        double uy = along.y - origin.y;
        double vx = to.x - origin.x;
        double vy = to.y - origin.y;
        return Math.atan2(ux * vy - uy * vx, ux * vx + uy * vy);
    }

    /**
     * Gets the angles of the other bonds of an atom relative to the bond, seen from the atom. At
     * atom 2 the bond points back, against its own direction.
     *
     * @param bond the bond
     * @param at an end atom of the bond
     * @return the angle of each other bond of the atom, in the order of the atom's bonds
     */
    public static double[] getConnectingBondsRelativeTangentInverse(MolBond bond, MolAtom at) {
        double[] angles = new double[at.getBondCount() - 1];
        int n = 0;
        for (int i = 0; i < at.getBondCount(); i++) {
            MolBond connecting = at.getBond(i);
            if (connecting != bond && n < angles.length) {
                angles[n++] = getRelativeTangentOfConnectingBond(bond, connecting, at);
            }
        }
        return angles;
    }

    private static MolAtom otherAtom(MolBond bond, MolAtom atom) {
        return bond.getAtom1() == atom ? bond.getAtom2() : bond.getAtom1();
    }
}
