/*
 * Counts, for each of the eight atom-type mask bits, how many atoms of a molecule set that bit,
 * once over all atoms and once over ring atoms only. calculate builds one mask per atom through
 * getAtomBitMask, then incrementResult adds each mask bit by bit into row 0, and into row 1 when
 * the ring lookup accepts the atom. The queryMode flag decides every uncertain case: false counts
 * undecided classes and ring membership as present, true leaves them out.
 */
package beldetia.sss.screen.composite;

import beldetia.common.util.TernaryBoolean;
import beldetia.sss.util.RingMembershipUtil;
import beldetia.struc.MolAtom;

import com.beldetia.search.util.AtomTypeClassifier;

public class AtomStatCalculator {

    /**
     * Every mask sets bit 0, the heavy-atom bit. S, N and O also set bit 1, the non-metal
     * non-halogen hetero bit, plus their own bit 4, 5 or 6. Metal sets bit 2, halogen bit 3, and C
     * bit 7, since -127 is 0x81 as a byte.
     */
    private static final byte HEAVY_ATOM_BITMASK = 1;
    private static final byte NON_METALHAL_HETERO_BITMASK = 3;
    private static final byte METAL_BITMASK = 5;
    private static final byte HALOGEN_BITMASK = 9;
    private static final byte S_BITMASK = 19;
    private static final byte N_BITMASK = 35;
    private static final byte O_BITMASK = 67;
    private static final byte C_BITMASK = -127;

    final static int BIT_MASK_LENGTH = Byte.SIZE;
    final static int MEASURE_COUNT = 2;
    /**
     * 8 bits times 2 rows gives 16, the cell count of calculate's result.
     */
    public final static int RES_LENGTH_IN_INTS = BIT_MASK_LENGTH * MEASURE_COUNT;

    /**
     * @return int[2][8]: [0][i] contains the number of all atoms set in bit i
     *                    [1][i] contains the number of cyclic atoms set in bit i
     */
    public static int[][] calculate(MolAtom[] atoms, RingMembershipUtil ringInfo, boolean queryMode) {
        // Masks are computed once up front so both rows reuse the same value for each atom.
        byte[] atomBitMasks = getAllAtomBitMasks(atoms, queryMode);
        int[][] res = new int[MEASURE_COUNT][BIT_MASK_LENGTH];
        for(int atomInd = 0; atomInd < atoms.length; atomInd++) {
            incrementResult(res[0], atomBitMasks[atomInd]);
            TernaryBoolean ringMembership = ringInfo.isRingAtom(atoms[atomInd], atomInd);
            // An UNKNOWN ring membership counts as a ring atom only outside query mode.
            if (ringMembership == TernaryBoolean.TRUE || (ringMembership == TernaryBoolean.UNKNOWN && !queryMode)) {
                incrementResult(res[1], atomBitMasks[atomInd]);
            }
        }
        return res;
    }

    private static void incrementResult(int[] atomStatCalcResult, byte b) {
        for(int bitInd = 0; bitInd < BIT_MASK_LENGTH; bitInd++) {
            // b is sign-extended when promoted to int, and that keeps bit 7 intact, so a carbon
            // mask 0x81 increments cells 0 and 7.
            if ((b & (1 << bitInd) ) == (1 << bitInd)) {
                ++atomStatCalcResult[bitInd];
            }
        }
    }

    private static byte[] getAllAtomBitMasks(MolAtom[] atoms, boolean queryMode) {
        byte[] ret = new byte[atoms.length];
        for(int atomInd = 0; atomInd < atoms.length; atomInd++) {
            ret[atomInd] = getAtomBitMask(atoms[atomInd], queryMode);
        }
        return ret;
    }

    /**
     * The first TRUE classification returns that class's mask alone. Outside query mode, each
     * UNKNOWN answer ORs its mask into value, giving the union of every possible class. For
     * example, if C, N, O, S, halogen and metal are all UNKNOWN, value becomes 0xFF. A hydrogen,
     * or in query mode a possible hydrogen, yields 0, so it adds to no count.
     */
    private static byte getAtomBitMask(MolAtom atom, boolean queryMode) {
        TernaryBoolean tb = AtomTypeClassifier.isHydrogen(atom);
        if (tb == TernaryBoolean.TRUE) {
            return 0; // Hydrogen should not be set in  bit fields
        } else if (queryMode && tb == TernaryBoolean.UNKNOWN) {
            return 0;
        }
        byte value = HEAVY_ATOM_BITMASK;
        tb = AtomTypeClassifier.isSpecifiedAtom(atom, 6);
        if (tb == TernaryBoolean.TRUE) {
            return C_BITMASK;
        } else if (tb == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= C_BITMASK;
        }
        tb = AtomTypeClassifier.isSpecifiedAtom(atom, 7);
        if (tb == TernaryBoolean.TRUE) {
            return N_BITMASK;
        } else if (tb == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= N_BITMASK;
        }
        tb = AtomTypeClassifier.isSpecifiedAtom(atom, 8);
        if (tb == TernaryBoolean.TRUE) {
            return O_BITMASK;
        } else if (tb == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= O_BITMASK;
        }
        tb = AtomTypeClassifier.isSpecifiedAtom(atom, 16);
        if (tb == TernaryBoolean.TRUE) {
            return S_BITMASK;
        } else if (tb == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= S_BITMASK;
        }

        TernaryBoolean isHal = AtomTypeClassifier.isHalogen(atom);
        if (isHal == TernaryBoolean.TRUE) {
            return HALOGEN_BITMASK;
        } else if (isHal == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= HALOGEN_BITMASK;
        }
        TernaryBoolean isMetal = AtomTypeClassifier.isMetal(atom);
        if (isMetal == TernaryBoolean.TRUE) {
            return METAL_BITMASK;
        } else if (isMetal == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= METAL_BITMASK;
        }

        // The hetero test needs isHal and isMetal from above, so it must stay after them. It sets
        // the hetero bit only when the atom is hetero and neither metal nor halogen.
        TernaryBoolean notHalMetal = TernaryBoolean.not(TernaryBoolean.or(isMetal, isHal));
        tb = TernaryBoolean.and(AtomTypeClassifier.isHetero(atom), notHalMetal);
        if (tb == TernaryBoolean.TRUE) {
            return NON_METALHAL_HETERO_BITMASK;
        } else if (tb == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= NON_METALHAL_HETERO_BITMASK;
        }
        return value;
    }
}
