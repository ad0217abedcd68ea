package beldetia.marvin.paint.constants;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

/**
 * How bonds of the "any" query type are drawn.
 */
public enum AnyBondStyle {
    /** Chosen bond by bond, see {@link #getStyleFromPropertiesOf(MolBond)}. */
    AUTO,
    /** A dotted line. */
    DASHED,
    /** A plain line. */
    SOLID;

    /**
     * Resolves the automatic style from the end atoms of the bond. A bond to an atom that stands
     * for something else (an R-group, pseudo, S-group or multicenter atom) only joins it to the
     * structure, so it is solid; an any bond between two element atoms is dashed.
     *
     * @param bond the any bond
     * @return {@link #SOLID} or {@link #DASHED}
     */
    public static AnyBondStyle getStyleFromPropertiesOf(MolBond bond) {
        if (isPlaceholder(bond.getAtom1()) || isPlaceholder(bond.getAtom2())) {
            return SOLID;
        }
        return DASHED;
    }

    private static boolean isPlaceholder(MolAtom atom) {
        return atom.getAtno() >= MolAtom.RGROUP;
    }
}
