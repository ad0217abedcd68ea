package beldetia.core.calculations;

import beldetia.struc.CTransform3D;
import beldetia.struc.MolBond;
import beldetia.struc.sgroup.SgroupAtom;
import beldetia.struc.sgroup.SuperatomSgroup;

/**
 * A chain of contracted superatom groups (such as amino acid residues), each joined to the next by
 * a bond from its attachment point 2 to attachment point 1 of the next. A long chain is drawn in
 * lanes, rows that follow each other; a new lane starts where the chain steps to another row.
 */
public interface SGroupChain {

    /**
     * Sets the transform to the view in which the lanes are found; null for model coordinates.
     */
    void setTransform(CTransform3D transform);

    /**
     * @return true when the chain joins at least two groups
     */
    boolean isRealChain();

    boolean containsSgroup(SuperatomSgroup sgroup);

    /**
     * @return true when both groups are in this chain and in the same lane
     */
    boolean isInSameLane(SuperatomSgroup sgroup1, SuperatomSgroup sgroup2);

    /**
     * @return true when the last group is joined back to the first
     */
    boolean isCyclic();

    /**
     * @return the bond from the last group back to the first, or null if the chain is not cyclic
     */
    MolBond getCyclicBond();

    int getLaneCount();

    /**
     * @return the lane of the group, counted from 0, or -1 if the group is not in the chain
     */
    int getLaneIndexOfSgroup(SuperatomSgroup sgroup);

    /**
     * @return the place of the atom's group in the chain, counted from 0, or -1 if it is not in it
     */
    int getOrder(SgroupAtom atom);

    SuperatomSgroup getLeftEnd();

    SuperatomSgroup getRightEnd();
}
