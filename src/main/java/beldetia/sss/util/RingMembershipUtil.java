package beldetia.sss.util;

import beldetia.common.util.TernaryBoolean;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.calculations.sc.graph.Connectivities;
import com.beldetia.calculations.sc.graph.Connectivity;
import com.beldetia.calculations.sc.graph.ConnectivityBuilder;
import com.beldetia.calculations.sc.graph.Cycles;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Ring membership of the atoms of a molecule. A ring bond is a bond on a cycle of the molecule
 * graph. An atom that stands for a group (an R-atom, a pseudo atom, a contracted group, an "any"
 * atom) may hold a ring of its own, so its membership can be left open. Atom indices are
 * positions in the molecule's getAtomArray().
 */
public class RingMembershipUtil {

    private final int[] ringBondCounts;
    private final boolean groupAtomsOpen;

    /**
     * @param groupAtomsOpen whether an atom that stands for a group and has no ring bond gets
     *                       UNKNOWN ring membership rather than FALSE
     * @param queryMode not used: membership is the same for queries and targets, and the callers
     *                  read UNKNOWN by their mode
     */
    public RingMembershipUtil(Molecule mol, boolean groupAtomsOpen, boolean queryMode) {
        this.groupAtomsOpen = groupAtomsOpen;
        MolAtom[] atoms = mol.getAtomArray();
        Map<MolAtom, Integer> index = new HashMap<>();
        for(int i = 0; i < atoms.length; i++) {
            index.put(atoms[i], i);
        }
        ConnectivityBuilder builder = Connectivities.builder();
        builder.setNodeCount(atoms.length);
        for(MolBond bond : mol.getBondArray()) {
            builder.addEdge(index.get(bond.getAtom1()), index.get(bond.getAtom2()));
        }
        Connectivity connectivity = builder.build();
        // Every bond on a cycle lies on a ring of the cycle basis.
        Cycles cycles = connectivity.cycles();
        BitSet ringBonds = new BitSet();
        for(int i = 0; i < cycles.size(); i++) {
            cycles.edgeIndices(i).orTo(ringBonds);
        }
        ringBondCounts = new int[atoms.length];
        for(int e = ringBonds.nextSetBit(0); e >= 0; e = ringBonds.nextSetBit(e + 1)) {
            ringBondCounts[connectivity.eNode1(e)]++;
            ringBondCounts[connectivity.eNode2(e)]++;
        }
    }

    /**
     * TRUE for an atom with a ring bond; UNKNOWN for a group atom without one, if so chosen;
     * else FALSE.
     */
    public TernaryBoolean isRingAtom(MolAtom atom, int atomIndex) {
        if (ringBondCounts[atomIndex] > 0) {
            return TernaryBoolean.TRUE;
        }
        boolean groupAtom = atom.getAtno() < 1 || atom.getAtno() > 118;
        return groupAtomsOpen && groupAtom ? TernaryBoolean.UNKNOWN : TernaryBoolean.FALSE;
    }

    public int getNumberOfRingBonds(MolAtom atom, int atomIndex) {
        return ringBondCounts[atomIndex];
    }
}
