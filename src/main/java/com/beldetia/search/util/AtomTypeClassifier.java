package com.beldetia.search.util;

import beldetia.common.util.TernaryBoolean;
import beldetia.struc.MolAtom;

/**
 * Classifies atoms by type. An atom of an element gets TRUE or FALSE. An atom that stands for
 * something else (an R-atom, a pseudo atom, a contracted group, an "any" atom) may be of any
 * type, so it gets UNKNOWN.
 */
public class AtomTypeClassifier {

    private static final int[] HALOGENS = {9, 17, 35, 53, 85, 117};
    /**
     * Hydrogen, the noble gases, the other non-metals and the metalloids: every element that is
     * not a metal.
     */
    private static final int[] NON_METALS = {1, 2, 5, 6, 7, 8, 9, 10, 14, 15, 16, 17, 18, 32, 33, 34, 35, 36, 51, 52, 53, 54, 85, 86, 117, 118};

    public static TernaryBoolean isHydrogen(MolAtom atom) {
        return isSpecifiedAtom(atom, 1);
    }

    public static TernaryBoolean isSpecifiedAtom(MolAtom atom, int atno) {
        return classify(atom, atom.getAtno() == atno);
    }

    public static TernaryBoolean isHalogen(MolAtom atom) {
        return classify(atom, contains(HALOGENS, atom.getAtno()));
    }

    public static TernaryBoolean isMetal(MolAtom atom) {
        return classify(atom, !contains(NON_METALS, atom.getAtno()));
    }

    /**
     * Any element but carbon and hydrogen, metals and halogens included.
     */
    public static TernaryBoolean isHetero(MolAtom atom) {
        return classify(atom, atom.getAtno() != 6 && atom.getAtno() != 1);
    }

    private static TernaryBoolean classify(MolAtom atom, boolean elementHasType) {
        if (atom.getAtno() < 1 || atom.getAtno() > 118) {
            return TernaryBoolean.UNKNOWN;
        }
        return elementHasType ? TernaryBoolean.TRUE : TernaryBoolean.FALSE;
    }

    private static boolean contains(int[] atnos, int atno) {
        for(int a : atnos) {
            if (a == atno) {
                return true;
            }
        }
        return false;
    }
}
