package beldetia.sss.screen;

import beldetia.common.util.TernaryBoolean;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import com.beldetia.search.util.AtomTypeClassifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Molecule fingerprints for screens.
 */
public class ScreenMolUtil {

    /**
     * A hashed path fingerprint: every linear path of up to maxBondCount bonds, single atoms
     * included, sets bitsPerPath bits of the length bytes. A path is read by its atoms' elements
     * and its bonds' types, the same from either end. Only atoms of one element other than
     * hydrogen that are no link nodes, and single, double, triple and aromatic bonds take part, so
     * every path of a query is a path of each target that contains the query. variant and variantFlag select
     * fingerprint variants that this one does not have; they are ignored.
     *
     * @return exactly length bytes
     */
    public static byte[] getExploratoryFingerprint(Molecule mol, int length, int maxBondCount, int bitsPerPath, int variant, boolean variantFlag) {
        MolAtom[] atoms = mol.getAtomArray();
        Map<MolAtom, Integer> index = new HashMap<>();
        for(int i = 0; i < atoms.length; i++) {
            if (AtomTypeClassifier.isHydrogen(atoms[i]) == TernaryBoolean.FALSE && !atoms[i].isLinkNode()) {
                index.put(atoms[i], i);
            }
        }
        List<List<int[]>> ligands = new ArrayList<>();
        for(int i = 0; i < atoms.length; i++) {
            ligands.add(new ArrayList<>());
        }
        for(MolBond bond : mol.getBondArray()) {
            Integer i1 = index.get(bond.getAtom1());
            Integer i2 = index.get(bond.getAtom2());
            int type = bond.getType();
            if (i1 != null && i2 != null && type >= 1 && type <= MolBond.AROMATIC) {
                ligands.get(i1).add(new int[] {i2, type});
                ligands.get(i2).add(new int[] {i1, type});
            }
        }
        PathWalker walker = new PathWalker(atoms, ligands, new byte[length], maxBondCount, bitsPerPath);
        for(int i : index.values()) {
            walker.walk(i, 0);
        }
        return walker.fingerprint;
    }

    /**
     * Walks the simple paths from an atom and sets the bits of each.
     */
    private static class PathWalker {
        private final MolAtom[] atoms;
        private final List<List<int[]>> ligands;
        private final byte[] fingerprint;
        private final int maxBondCount;
        private final int bitsPerPath;
        private final boolean[] onPath;
        /** Atom codes at even positions, bond codes at odd positions. */
        private final int[] codes;

        PathWalker(MolAtom[] atoms, List<List<int[]>> ligands, byte[] fingerprint, int maxBondCount, int bitsPerPath) {
            this.atoms = atoms;
            this.ligands = ligands;
            this.fingerprint = fingerprint;
            this.maxBondCount = maxBondCount;
            this.bitsPerPath = bitsPerPath;
            onPath = new boolean[atoms.length];
            codes = new int[2 * maxBondCount + 1];
        }

        void walk(int atom, int bondCount) {
            codes[2 * bondCount] = atoms[atom].getAtno();
            setBits(2 * bondCount + 1);
            if (bondCount == maxBondCount) {
                return;
            }
            onPath[atom] = true;
            for(int[] ligand : ligands.get(atom)) {
                if (!onPath[ligand[0]]) {
                    codes[2 * bondCount + 1] = ligand[1];
                    walk(ligand[0], bondCount + 1);
                }
            }
            onPath[atom] = false;
        }

        private void setBits(int codeCount) {
            int[] path = Arrays.copyOf(codes, codeCount);
            int[] reversed = new int[codeCount];
            for(int i = 0; i < codeCount; i++) {
                reversed[i] = path[codeCount - 1 - i];
            }
            if (Arrays.compare(reversed, path) < 0) {
                path = reversed;
            }
            long hash = 0xcbf29ce484222325L;
            for(int code : path) {
                hash = (hash ^ code) * 0x100000001b3L;
            }
            for(int i = 0; i < bitsPerPath; i++) {
                // splitmix64 steps give the bits of one path.
                hash += 0x9e3779b97f4a7c15L;
                long z = (hash ^ (hash >>> 30)) * 0xbf58476d1ce4e5b9L;
                z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
                z ^= z >>> 31;
                int bit = (int)Long.remainderUnsigned(z, fingerprint.length * 8L);
                fingerprint[bit >> 3] |= 1 << (bit & 7);
            }
        }
    }
}
