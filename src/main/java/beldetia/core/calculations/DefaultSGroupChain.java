/*
 * Links super atoms by the bonds between them: a bond from one group's attachment point 2 to
 * another's point 1 makes the second the next of the first, so each group has at most one next and
 * one previous group. getChainsOfMolecule walks these links into chains and records the bond that
 * closes a ring. It then fills the lanes with setTransform(null); later calls refill them for
 * another view. members and lanes are parallel lists, and the lane queries read them together.
 */
package beldetia.core.calculations;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.sgroup.AttachmentPoint;
import beldetia.struc.sgroup.SgroupAtom;
import beldetia.struc.sgroup.SuperatomSgroup;
import beldetia.struc.sgroup.SuperatomSgroupUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chains of the contracted superatom groups of a molecule. Lanes are told apart by the screen
 * rows of the super atoms: a new lane starts where a step of the chain moves more than half the
 * shortest step up or down.
 */
public class DefaultSGroupChain implements SGroupChain {

    /**
     * The groups in chain order; never empty, since the constructor is private and
     * getChainsOfMolecule adds the start group first.
     */
    private final List<SuperatomSgroup> members = new ArrayList<>();
    /**
     * The lane of the member at the same index; lanes start at 0 and never go down, so the last
     * entry plus one is the lane count.
     */
    private final List<Integer> lanes = new ArrayList<>();
    /**
     * The bond joining the last member back to the first; null for an open chain.
     */
    private MolBond cyclicBond;

    private DefaultSGroupChain() {
    }

    /**
     * Finds the chains among the super atoms of the molecule. Each group is in one chain; a group
     * joined to no other forms a chain of its own.
     */
    public static List<SGroupChain> getChainsOfMolecule(Molecule mol) {
        List<SgroupAtom> atoms = new ArrayList<>();
        for (MolAtom a : mol.getAtomArray()) {
            if (a instanceof SgroupAtom) {
                atoms.add((SgroupAtom) a);
            }
        }
        Map<SgroupAtom, SgroupAtom> next = new HashMap<>();
        Map<SgroupAtom, MolBond> nextBond = new HashMap<>();
        Set<SgroupAtom> hasPrevious = new HashSet<>();
        for (MolBond b : mol.getBondArray()) {
            if (b.getAtom1() instanceof SgroupAtom && b.getAtom2() instanceof SgroupAtom) {
                SgroupAtom a1 = (SgroupAtom) b.getAtom1();
                SgroupAtom a2 = (SgroupAtom) b.getAtom2();
                // Any other pair of orders links nothing, such as 2 to 2, or an end without an
                // attachment point (order 0).
                if (order(a1, b) == 2 && order(a2, b) == 1) {
                    link(a1, a2, b, next, nextBond, hasPrevious);
                } else if (order(a1, b) == 1 && order(a2, b) == 2) {
                    link(a2, a1, b, next, nextBond, hasPrevious);
                }
            }
        }
        List<SGroupChain> chains = new ArrayList<>();
        Set<SgroupAtom> visited = new HashSet<>();
        // Open chains start at a group with no previous one; what is left over lies on rings.
        for (boolean rings : new boolean[] {false, true}) {
            for (SgroupAtom start : atoms) {
                if (visited.contains(start) || (!rings && hasPrevious.contains(start))) {
                    continue;
                }
                DefaultSGroupChain chain = new DefaultSGroupChain();
                SgroupAtom a = start;
                SgroupAtom last = start;
                // The walk ends at a group with no next one, or when visited.add fails because a
                // ring has come back to a group already taken.
                while (a != null && visited.add(a)) {
                    chain.members.add(a.getSgroup());
                    last = a;
                    a = next.get(a);
                }
                // Only a ring walk ends back at its start, since no link points to the head of an
                // open chain; last is then the group whose bond closes the ring.
                if (a == start) {
                    chain.cyclicBond = nextBond.get(last);
                }
                chain.setTransform(null);
                chains.add(chain);
            }
        }
        return chains;
    }

    /**
     * @return the chain holding the group, or null if none does
     */
    public static SGroupChain findChainOfSgroup(SuperatomSgroup sgroup, List<SGroupChain> chains) {
        for (SGroupChain chain : chains) {
            if (chain.containsSgroup(sgroup)) {
                return chain;
            }
        }
        return null;
    }

    private static int order(SgroupAtom atom, MolBond bond) {
        AttachmentPoint ap = SuperatomSgroupUtil.getAttachmentPointOfCrossingBond(atom.getSgroup(), bond);
        // 0 when the bond crosses none of the group's attachment points.
        return ap != null ? ap.getOrder() : 0;
    }

    /**
     * Joins a group to the next one, unless either is joined that way already.
     */
    private static void link(SgroupAtom from, SgroupAtom to, MolBond bond, Map<SgroupAtom, SgroupAtom> next,
            Map<SgroupAtom, MolBond> nextBond, Set<SgroupAtom> hasPrevious) {
        // The first bond in bond-array order wins: a later bond from the same group, or into a
        // group that already has a previous one, is dropped, so links never branch.
        if (!next.containsKey(from) && hasPrevious.add(to)) {
            next.put(from, to);
            nextBond.put(from, bond);
        }
    }

    @Override
    public void setTransform(CTransform3D transform) {
        List<DPoint3> points = new ArrayList<>();
        // Stays at Double.MAX_VALUE when the chain has one member or every step has zero length;
        // then no step can break a lane and the chain is one lane.
        double shortest = Double.MAX_VALUE;
        for (SuperatomSgroup sg : members) {
            DPoint3 p = sg.getSuperAtom().getLocation();
            if (transform != null) {
                transform.transform(p);
            }
            if (!points.isEmpty() && p.distance(points.get(points.size() - 1)) > 0) {
                shortest = Math.min(shortest, p.distance(points.get(points.size() - 1)));
            }
            points.add(p);
        }
        lanes.clear();
        int lane = 0;
        for (int i = 0; i < points.size(); i++) {
            // Example: super atoms at (0,0), (1,0), (2,0), (2,1.5), (1,1.5) give steps 1, 1, 1.5,
            // 1, so shortest is 1; only the fourth step moves 1.5 > 0.5 in y, giving lanes 0, 0,
            // 0, 1, 1.
            if (i > 0 && Math.abs(points.get(i).y - points.get(i - 1).y) > shortest / 2) {
                lane++;
            }
            lanes.add(lane);
        }
    }

    @Override
    public boolean isRealChain() {
        return members.size() > 1;
    }

    @Override
    public boolean containsSgroup(SuperatomSgroup sgroup) {
        return members.contains(sgroup);
    }

    @Override
    public boolean isInSameLane(SuperatomSgroup sgroup1, SuperatomSgroup sgroup2) {
        int lane = getLaneIndexOfSgroup(sgroup1);
        // The lane >= 0 check makes the answer false when either group is outside the chain,
        // because -1 never equals a real lane.
        return lane >= 0 && lane == getLaneIndexOfSgroup(sgroup2);
    }

    @Override
    public boolean isCyclic() {
        return cyclicBond != null;
    }

    @Override
    public MolBond getCyclicBond() {
        return cyclicBond;
    }

    @Override
    public int getLaneCount() {
        return lanes.isEmpty() ? 0 : lanes.get(lanes.size() - 1) + 1;
    }

    @Override
    public int getLaneIndexOfSgroup(SuperatomSgroup sgroup) {
        int i = members.indexOf(sgroup);
        return i < 0 ? -1 : lanes.get(i);
    }

    @Override
    public int getOrder(SgroupAtom atom) {
        return members.indexOf(atom.getSgroup());
    }

    @Override
    public SuperatomSgroup getLeftEnd() {
        return members.get(0);
    }

    @Override
    public SuperatomSgroup getRightEnd() {
        return members.get(members.size() - 1);
    }
}
