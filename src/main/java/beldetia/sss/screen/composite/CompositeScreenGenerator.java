/*
 * Builds a fixed-length byte descriptor of a molecule for substructure screening. The layout is a
 * fingerprint, then flag bytes for atom types, charge, isotope, radical and ring sizes, then
 * ring-atom counts and packed per-bit atom counts. generateDescriptor fills the array left to
 * right, advancing pos by each section's byte count. It turns valence checking off and transforms
 * multicenters on the given molecule before reading atoms, and puts both back at the end.
 * Uncertain properties leave query bits clear and query counts low, while they set target bits and
 * raise target counts. For an R-group query only its root is described.
 */
package beldetia.sss.screen.composite;

import beldetia.common.util.TernaryBoolean;
import beldetia.core.calculations.FindAllRings;
import beldetia.core.calculations.valencecheck.ValenceCheckOptions;
import beldetia.enumeration.homology.HomologyUtil;
import beldetia.enumeration.supergraph.SupergraphFindAllRings;
import beldetia.marvin.util.MulticenterTransform;
import beldetia.sss.screen.ScreenMolUtil;
import beldetia.sss.screen.options.ScreenOptions;
import beldetia.sss.search.options.AtomPropertyMatchingOption;
import beldetia.sss.util.RingMembershipUtil;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;

import com.beldetia.search.util.AtomTypeClassifier;

public class CompositeScreenGenerator {

    private static final boolean CONTAINS_EXTRA_FINGERPRINT = true;
    private static final int EXTRA_FINGERPRINT_BYTE_COUNT = 17;
    private static final int ATOMTYPE_EXIST_BYTE_COUNT = 2;
    private static final int CHARGE_EXIST_BYTE_COUNT = 2;
    private static final int ISOTOPE_EXIST_BYTE_COUNT = 1;
    private static final int RADICAL_EXIST_BYTE_COUNT = 1;
    private static final int RING_LENGTH_EXIST_BYTE_COUNT = 2;
    /**
     * 2+2+1+1+2+17 = 25 flag bytes, later compared bit by bit as subsets.
     */
    final static int FP_BYTE_COUNT =
            ATOMTYPE_EXIST_BYTE_COUNT +
                    CHARGE_EXIST_BYTE_COUNT +
                    ISOTOPE_EXIST_BYTE_COUNT +
                    RADICAL_EXIST_BYTE_COUNT +
                    RING_LENGTH_EXIST_BYTE_COUNT +
                    EXTRA_FINGERPRINT_BYTE_COUNT;
    private static final int RING_INFO_STAT_BYTE_COUNT = 2;
    private static final boolean INCLUDE_ATOMSTAT = true;
    final static int ATOMSTAT_COUNT = 8;
    /**
     * 8 packed atom-count bytes plus 2 ring-count bytes give 10, so LENGTH_IN_BYTES is 25 + 10 =
     * 35.
     */
    final static int STAT_BYTE_COUNT =
            (INCLUDE_ATOMSTAT ? ATOMSTAT_COUNT : 0) +
                    RING_INFO_STAT_BYTE_COUNT;

    public final static int LENGTH_IN_BYTES = FP_BYTE_COUNT + STAT_BYTE_COUNT;

    // atomtype bits
    private static final byte HEAVY_ATOM_BITMASK = 1;
    /**
     * Unlike AtomStatCalculator's masks, metal (7) and halogen (11) also set bit 1 here, so bit 1
     * marks any hetero atom.
     */
    private static final byte HETERO_BITMASK = 3;
    private static final byte METAL_BITMASK = 7;
    private static final byte HALOGEN_BITMASK = 11;
    private static final byte S_BITMASK = 19;
    private static final byte N_BITMASK = 35;
    private static final byte O_BITMASK = 67;
    private static final byte C_BITMASK = -127;

    /**
     * Bit 2 of the isotope byte marks an isotopic hydrogen, because getAtomBitMask returns 0 for a
     * hydrogen.
     */
    private static final byte H_BITMASK_FOR_ISOTOPE = 4;

    static byte[] generateDescriptor(Molecule mol, boolean queryMode, ScreenOptions screenOptions) {
        byte[] data = new byte[LENGTH_IN_BYTES];
        // fragmentum
        int pos = 0;
        mol.setValenceCheckEnabled(false);
        // The fingerprint is taken before the multicenter transform. The following sections start
        // wherever pos stops, that is, right after fp.length bytes.
        byte[] fp = ScreenMolUtil.getExploratoryFingerprint(takeMustFragmentForQuery(mol, queryMode), EXTRA_FINGERPRINT_BYTE_COUNT, 6, 2, -1, CONTAINS_EXTRA_FINGERPRINT);
        for(int i = 0; i < fp.length; i++) {
            data[pos++] = fp[i];
        }
        // transform multicenters
        MulticenterTransform mct = new MulticenterTransform();
        // This changes mol itself. correctedMol is taken only afterwards, so every atom-based
        // section sees the transformed structure.
        mct.transformMulticenters(mol);

        Molecule correctedMol = takeMustFragmentForQuery(mol, queryMode);
        MolAtom[] atoms = correctedMol.getAtomArray();

        // This single ring lookup is shared by the cyclic atom bits, the ring counts and the atom
        // counts.
        RingMembershipUtil ringInfo = new RingMembershipUtil(correctedMol, true, queryMode);

        data[pos] = getTotalAtomBits(atoms, queryMode);
        data[pos + 1] = getCyclicAtomBits(atoms, queryMode, ringInfo);

        pos += ATOMTYPE_EXIST_BYTE_COUNT;

        // Targets pass a null screenOptions with queryMode false, and the && short-circuit then
        // never reads it. An ignored property leaves its query bytes at zero, which demand no bits
        // of a target.
        boolean ignoreChargeBits = queryMode && screenOptions.getChargeMatchingOption() == AtomPropertyMatchingOption.IGNORE;
        if (!ignoreChargeBits) {
            data[pos] = getPosChargeBits(atoms, queryMode);
            data[pos + 1] = getNegChargeBits(atoms, queryMode);
        }

        pos += CHARGE_EXIST_BYTE_COUNT;

        boolean ignoreIsotopeBits = queryMode && screenOptions.getIsotopeMatchingOption() == AtomPropertyMatchingOption.IGNORE;
        if (!ignoreIsotopeBits) {
            data[pos] = getIsotopeBits(atoms, queryMode);
        }
        pos += ISOTOPE_EXIST_BYTE_COUNT;

        boolean ignoreRadicalBits = queryMode && screenOptions.getRadicalMatchingOption() == AtomPropertyMatchingOption.IGNORE;
        if (!ignoreRadicalBits) {
            data[pos] = getRadicalBits(atoms, queryMode);
        }
        pos += RADICAL_EXIST_BYTE_COUNT;

        computeRingLengthExistBits(correctedMol, queryMode, data, pos);
        pos += RING_LENGTH_EXIST_BYTE_COUNT;

        computeRingStat(atoms, ringInfo, queryMode, data, pos);
        pos += RING_INFO_STAT_BYTE_COUNT;

        if (INCLUDE_ATOMSTAT) {
            computeAtomCountStat(atoms, ringInfo, queryMode, data, pos);
        }
        // restore mtc
        mct.restoreMulticenters(mol);
        mol.setValenceCheckEnabled(true);
        mol.setValenceCheckOptions(ValenceCheckOptions.DEFAULT);
        return data;
    }

    /**
     * If any atom is an R-atom, homology alias or link node, or the ring search hits its limit,
     * ring sizes are uncertain. A target then gets 0xFF in both bytes, offering every size, and a
     * query gets 0, requiring none.
     */
    private static void computeRingLengthExistBits(Molecule correctedMol, boolean queryMode, byte[] data, int pos) {
        boolean hasAtomsRepresentingMoreAtoms = false;
        for(MolAtom atom : correctedMol.atoms()) {
            if (canRepresentMoreAtoms(atom, queryMode)) {
                hasAtomsRepresentingMoreAtoms = true;
            }
        }
        FindAllRings allRingsSearcher = new SupergraphFindAllRings();
        allRingsSearcher.setGraph(correctedMol);
        allRingsSearcher.startRingSearch(14, false, 0, 180);
        int[][][] ringSets = allRingsSearcher.getAromaticAndAliphaticRings();
        boolean isRingSearchTimeout = allRingsSearcher.calculationLimitReached();

        if (hasAtomsRepresentingMoreAtoms || isRingSearchTimeout) {
            byte toSet = queryMode ? (byte)0 : (byte)0xff;
            data[pos] = toSet;
            data[pos + 1] = toSet;
            return;
        }

        // ring.length is used as the ring size. Only sizes below 11 are counted, so larger rings
        // leave no bit.
        int[] ringCount = new int[11]; // from ring size 3 to 10.
        for(int[][] ringSet : ringSets) {
            for(int[] ring : ringSet) {
                if (ring.length < ringCount.length) {
                    ringCount[ring.length]++;
                }
            }
        }

        // Sizes 3 and 4 get one presence bit each. Sizes 5 and 6 get three cumulative bits (count
        // ≥1, ≥2, ≥4) and sizes 7 to 10 get two (≥1, ≥2). A target with at least as many rings of
        // a size then has every query bit set. For example, three 6-rings pass ≥1 and ≥2 but not
        // ≥4, setting bits 5 and 6, which is 0x60.
        data[pos] |= ringCount[3] >= 1 ? 0x01 : 0x00;
        data[pos] |= ringCount[4] >= 1 ? 0x02 : 0x00;
        for(int pow = 0; pow < 3; pow++) {
            data[pos] |= ringCount[5] >= 1 << pow ? 1 << (2 + pow) : 0x00;
        }
        for(int pow = 0; pow < 3; pow++) {
            data[pos] |= ringCount[6] >= 1 << pow ? 1 << (5 + pow) : 0x00;
        }
        for(int pow = 0; pow < 2; pow++) {
            data[pos + 1] |= ringCount[7] >= 1 << pow ? 1 << pow : 0x00;
        }
        for(int pow = 0; pow < 2; pow++) {
            data[pos + 1] |= ringCount[8] >= 1 << pow ? 1 << (2 + pow) : 0x00;
        }
        for(int pow = 0; pow < 2; pow++) {
            data[pos + 1] |= ringCount[9] >= 1 << pow ? 1 << (4 + pow) : 0x00;
        }
        for(int pow = 0; pow < 2; pow++) {
            data[pos + 1] |= ringCount[10] >= 1 << pow ? 1 << (6 + pow) : 0x00;
        }
    }

    /**
     * Turns the 2×8 counts into 8 bytes: each row's adjacent bit counts (0,1), (2,3), (4,5) and
     * (6,7) share one byte.
     */
    private static void computeAtomCountStat(MolAtom[] atoms, RingMembershipUtil ringInfo, boolean queryMode, byte[] data, int pos) {
        int[][] atomCounts = AtomStatCalculator.calculate(atoms, ringInfo, queryMode);
        for(int[] atomCountsRow : atomCounts) {
            for(int intInd = 0; intInd < atomCountsRow.length - 1; intInd += 2) {
                data[pos++] = mergeInts(atomCountsRow[intInd], atomCountsRow[intInd + 1]);
            }
        }
    }

    /**
     * Each count is clamped to 15 and stored as a nibble, i high and j low. For example, i=20 and
     * j=3 give (15<<4)+3 = 243, the byte 0xF3. The byte is negative, but the accept check masks
     * each nibble before comparing.
     */
    private static byte mergeInts(int i, int j) {
        byte b1 = i > 15 ? 15 : (byte)i;
        byte b2 = j > 15 ? 15 : (byte)j;
        return (byte)((b1 << 4) + b2);
    }

    private static Molecule takeMustFragmentForQuery(Molecule mol, boolean queryMode) {
        return queryMode && mol instanceof RgMolecule ? ((RgMolecule)mol).getRoot() : mol;
    }

    private static byte getTotalAtomBits(MolAtom[] atoms, boolean queryMode) {
        byte value = 0;
        for(MolAtom atom : atoms) {
            value |= getAtomBitMask(atom, queryMode);
        }
        return value;
    }

    /**
     * Applies the same ring rule as AtomStatCalculator: a TRUE membership counts, and so does an
     * UNKNOWN one outside query mode.
     */
    private static byte getCyclicAtomBits(MolAtom[] atoms, boolean queryMode, RingMembershipUtil ringInfo) {
        byte value = 0;
        for(int i = 0; i < atoms.length; i++) {
            MolAtom atom = atoms[i];
            TernaryBoolean tb = ringInfo.isRingAtom(atom, i);
            if (tb == TernaryBoolean.TRUE || (tb == TernaryBoolean.UNKNOWN && !queryMode)) {
                value |= getAtomBitMask(atom, queryMode);
            }
        }
        return value;
    }

    private static byte getPosChargeBits(MolAtom[] atoms, boolean queryMode) {
        byte value = 0;
        for(MolAtom atom : atoms) {
            if (atom.getCharge() > 0) {
                value |= getAtomBitMask(atom, queryMode);
            }
        }
        return value;
    }

    private static byte getNegChargeBits(MolAtom[] atoms, boolean queryMode) {
        byte value = 0;
        for(MolAtom atom : atoms) {
            if (atom.getCharge() < 0) {
                value |= getAtomBitMask(atom, queryMode);
            }
        }
        return value;
    }

    /**
     * Any nonzero mass number marks the atom. A hydrogen, or a possible hydrogen in target mode,
     * sets the H bit, since its type mask alone may be 0.
     */
    private static byte getIsotopeBits(MolAtom[] atoms, boolean queryMode) {
        byte value = 0;
        for(MolAtom atom : atoms) {
            if (atom.getMassno() != 0) {
                TernaryBoolean tb = AtomTypeClassifier.isHydrogen(atom);
                if (tb == TernaryBoolean.TRUE || (tb == TernaryBoolean.UNKNOWN && !queryMode)) {
                    value |= H_BITMASK_FOR_ISOTOPE;
                }
                value |= getAtomBitMask(atom, queryMode);
            }
        }
        return value;
    }

    private static byte getRadicalBits(MolAtom[] atoms, boolean queryMode) {
        byte value = 0;
        for(MolAtom atom : atoms) {
            if (atom.getRadicalCount() != 0) {
                value |= getAtomBitMask(atom, queryMode);
            }
        }
        return value;
    }

    /**
     * Same first-TRUE-returns, UNKNOWN-accumulates scheme as AtomStatCalculator, but with this
     * class's masks. The hetero test comes last and does not exclude metals or halogens. In target
     * mode an atom whose C, N, O, S, halogen and metal tests are all UNKNOWN ends as 0xFF.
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
        tb = AtomTypeClassifier.isHalogen(atom);
        if (tb == TernaryBoolean.TRUE) {
            return HALOGEN_BITMASK;
        } else if (tb == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= HALOGEN_BITMASK;
        }
        tb = AtomTypeClassifier.isMetal(atom);
        if (tb == TernaryBoolean.TRUE) {
            return METAL_BITMASK;
        } else if (tb == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= METAL_BITMASK;
        }
        tb = AtomTypeClassifier.isHetero(atom);
        if (tb == TernaryBoolean.TRUE) {
            return HETERO_BITMASK;
        } else if (tb == TernaryBoolean.UNKNOWN && !queryMode) {
            value |= HETERO_BITMASK;
        }
        return value;
    }

    /**
     * R-atoms, homology aliases and link nodes. Any one of them skips the ring-length
     * bits, and these atoms never count as multi-connected ring atoms. queryMode is unused.
     */
    private static boolean canRepresentMoreAtoms(MolAtom atom, boolean queryMode) {
        return atom.getAtno() == MolAtom.RGROUP ||
                HomologyUtil.isHomology(atom.getAliasstr()) ||
                atom.isLinkNode();
    }

    /**
     * An atom counts as a ring atom if it has any ring bond, even when its membership is FALSE. It
     * is multi-connected with 3 or more ring bonds, unless it can represent more atoms.
     */
    private static void computeRingStat(MolAtom[] atoms, RingMembershipUtil ringInfo, boolean queryMode, byte[] data, int start) {
        /* ringAtomCount and multiConnRingAtomCount attempt to prepare for the case when atoms[i].isRingAtom() is false, but
         * the atom is part of a ring (because of its unknown ring membership)
         */
        int ringAtomCount = 0;
        int multiConnRingAtomCount = 0;
        for(int i = 0; i < atoms.length; i++) {
            MolAtom atom = atoms[i];
            TernaryBoolean isRingAtom = ringInfo.isRingAtom(atom, i);
            int ringBondCount = ringInfo.getNumberOfRingBonds(atom, i);
            if (isRingAtom == TernaryBoolean.TRUE || (isRingAtom == TernaryBoolean.UNKNOWN && !queryMode) || ringBondCount > 0) {
                ringAtomCount++;
                if (ringBondCount >= 3 && !canRepresentMoreAtoms(atom, queryMode)) {
                    multiConnRingAtomCount++;
                }
            }
        }
        // Counts are clamped to 127 so the bytes stay non-negative. The accept check compares
        // these two bytes as signed values.
        data[start] = (byte)Math.min(ringAtomCount, Byte.MAX_VALUE);
        data[start + 1] = (byte)Math.min(multiConnRingAtomCount, Byte.MAX_VALUE);
    }
}
