package beldetia.marvin.paint.internal.graphicselement.bond.calculation;

import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.MoleculeGraph;

import com.beldetia.calculations.sc.graph.Connectivities;
import com.beldetia.calculations.sc.graph.Connectivity;
import com.beldetia.calculations.sc.graph.ConnectivityBuilder;
import com.beldetia.calculations.sc.graph.Cycles;

/**
 * Decides on which side of a double bond its second line goes.
 */
public class DoubleBondAlignment {

    /**
     * The placement of the lines of a double bond, seen along the bond from atom 1 to atom 2 in
     * the model plane with its y axis up.
     */
    public enum Value {
        /** The bond line with a second line on its left. */
        ALIGN_LEFT,
        /** The bond line with a second line on its right. */
        ALIGN_RIGHT,
        /** Two lines, one on each side of the bond line. */
        ALIGN_CENTER
    }

    private DoubleBondAlignment() {
    }

    /**
     * Gets the alignment of a double bond. A ring bond has its second line inside its smallest
     * ring. A bond ending in a written atom with no other bond, such as a carbonyl, is centred.
     * Otherwise the second line goes to the side where the atoms have more other bonds, and the
     * bond is centred when the sides are even.
     *
     * @param bond the bond
     * @param label1Visible whether the label of atom 1 is written
     * @param label2Visible whether the label of atom 2 is written
     * @return the alignment
     */
    public static Value getAlignmentOf(MolBond bond, boolean label1Visible, boolean label2Visible) {
        MolAtom a1 = bond.getAtom1();
        MolAtom a2 = bond.getAtom2();
        DPoint3 ringCenter = getSmallestRingCenter(bond);
        if (ringCenter != null) {
            return side(bond, ringCenter) > 0 ? Value.ALIGN_LEFT : Value.ALIGN_RIGHT;
        }
        if (label1Visible && a1.getBondCount() == 1 || label2Visible && a2.getBondCount() == 1) {
            return Value.ALIGN_CENTER;
        }
        int balance = 0;
        for (MolAtom end : new MolAtom[]{a1, a2}) {
            for (int i = 0; i < end.getBondCount(); i++) {
                MolBond other = end.getBond(i);
                if (other != bond) {
                    MolAtom ligand = other.getAtom1() == end ? other.getAtom2() : other.getAtom1();
                    balance += (int) Math.signum(side(bond, ligand.getLocation()));
                }
            }
        }
        return balance > 0 ? Value.ALIGN_LEFT : balance < 0 ? Value.ALIGN_RIGHT : Value.ALIGN_CENTER;
    }

    /**
     * @return positive if the point is left of the bond, negative if right, 0 on its line
     */
    private static double side(MolBond bond, DPoint3 p) {
        DPoint3 a = bond.getAtom1().getLocation();
        DPoint3 b = bond.getAtom2().getLocation();
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
    }

    /**
     * @return the centre of the smallest ring of the bond's graph that holds the bond, or null
     */
    private static DPoint3 getSmallestRingCenter(MolBond bond) {
        MoleculeGraph graph = bond.getParent();
        if (graph == null) {
            return null;
        }
        MolBond[] bonds = graph.getBondArray();
        ConnectivityBuilder builder = Connectivities.builder();
        builder.setNodeCount(graph.getAtomCount());
        int edge = -1;
        for (int i = 0; i < bonds.length; i++) {
            builder.addEdge(graph.indexOf(bonds[i].getAtom1()), graph.indexOf(bonds[i].getAtom2()));
            if (bonds[i] == bond) {
                edge = i;
            }
        }
        Connectivity connectivity = builder.build();
        Cycles cycles = connectivity.cycles();
        // The rings come smallest first.
        for (int r = 0; r < cycles.size(); r++) {
            if (cycles.edgeIndices(r).contains(edge)) {
                DPoint3 center = new DPoint3();
                int[] nodes = cycles.nodeIndices(r);
                for (int node : nodes) {
                    center.add(graph.getAtom(node).getLocation());
                }
                center.scale(1.0 / nodes.length);
                return center;
            }
        }
        return null;
    }
}
