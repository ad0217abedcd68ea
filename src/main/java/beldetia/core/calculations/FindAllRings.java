package beldetia.core.calculations;

import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.MoleculeGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds every ring of a graph up to a given size: each simple cycle once, as the indices (in
 * getAtomArray()) of its atoms in their order around the ring, so that the length of a ring is
 * its size. A ring is aromatic when all its bonds are aromatic, else aliphatic.
 */
public class FindAllRings {

    private MoleculeGraph graph;
    private int[][] neighbors;
    private MolBond[][] neighborBonds;
    private int maxRingSize;
    private long deadline;
    private boolean limitReached;
    private final List<int[]> aromaticRings = new ArrayList<>();
    private final List<int[]> aliphaticRings = new ArrayList<>();

    public void setGraph(MoleculeGraph graph) {
        this.graph = graph;
    }

    /**
     * Searches the rings of at most maxRingSize atoms, and stops when timeLimit seconds have
     * passed. variant and variantParameter select search variants that this class does not have;
     * they are ignored.
     */
    public void startRingSearch(int maxRingSize, boolean variant, int variantParameter, int timeLimit) {
        this.maxRingSize = maxRingSize;
        deadline = System.nanoTime() + timeLimit * 1_000_000_000L;
        limitReached = false;
        aromaticRings.clear();
        aliphaticRings.clear();
        MolAtom[] atoms = graph.getAtomArray();
        Map<MolAtom, Integer> index = new HashMap<>();
        for(int i = 0; i < atoms.length; i++) {
            index.put(atoms[i], i);
        }
        List<List<Integer>> ligands = new ArrayList<>();
        List<List<MolBond>> bonds = new ArrayList<>();
        for(int i = 0; i < atoms.length; i++) {
            ligands.add(new ArrayList<>());
            bonds.add(new ArrayList<>());
        }
        for(MolBond bond : graph.getBondArray()) {
            int i1 = index.get(bond.getAtom1());
            int i2 = index.get(bond.getAtom2());
            ligands.get(i1).add(i2);
            bonds.get(i1).add(bond);
            ligands.get(i2).add(i1);
            bonds.get(i2).add(bond);
        }
        neighbors = new int[atoms.length][];
        neighborBonds = new MolBond[atoms.length][];
        for(int i = 0; i < atoms.length; i++) {
            neighbors[i] = ligands.get(i).stream().mapToInt(Integer::intValue).toArray();
            neighborBonds[i] = bonds.get(i).toArray(new MolBond[0]);
        }
        int[] path = new int[Math.max(maxRingSize, 1)];
        MolBond[] pathBonds = new MolBond[path.length];
        boolean[] onPath = new boolean[atoms.length];
        for(int start = 0; start < atoms.length && !limitReached; start++) {
            path[0] = start;
            onPath[start] = true;
            extend(path, pathBonds, onPath, 1);
            onPath[start] = false;
        }
    }

    /**
     * Each ring is found from its lowest atom index, in the direction whose second atom has the
     * lower index.
     */
    private void extend(int[] path, MolBond[] pathBonds, boolean[] onPath, int size) {
        if (System.nanoTime() > deadline) {
            limitReached = true;
            return;
        }
        int last = path[size - 1];
        for(int k = 0; k < neighbors[last].length && !limitReached; k++) {
            int next = neighbors[last][k];
            pathBonds[size - 1] = neighborBonds[last][k];
            if (next == path[0] && size >= 3 && path[1] < last) {
                addRing(Arrays.copyOf(path, size), Arrays.copyOf(pathBonds, size));
            } else if (next > path[0] && !onPath[next] && size < maxRingSize) {
                path[size] = next;
                onPath[next] = true;
                extend(path, pathBonds, onPath, size + 1);
                onPath[next] = false;
            }
        }
    }

    private void addRing(int[] ring, MolBond[] ringBonds) {
        for(MolBond bond : ringBonds) {
            if (!isAromaticBond(bond)) {
                aliphaticRings.add(ring);
                return;
            }
        }
        aromaticRings.add(ring);
    }

    protected boolean isAromaticBond(MolBond bond) {
        return bond.getType() == MolBond.AROMATIC;
    }

    /**
     * @return the aromatic rings, then the aliphatic rings
     */
    public int[][][] getAromaticAndAliphaticRings() {
        return new int[][][] {aromaticRings.toArray(new int[0][]), aliphaticRings.toArray(new int[0][])};
    }

    /**
     * Whether the last search stopped at its time limit, so that rings may be missing.
     */
    public boolean calculationLimitReached() {
        return limitReached;
    }
}
