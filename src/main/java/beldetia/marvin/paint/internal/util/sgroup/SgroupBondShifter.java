/*
 * Spreads apart overlapping type 1 bonds of one lane by raising the shift value of one bond in
 * each overlapping pair. Passes over all ordered pairs repeat until a pass changes nothing. Nested
 * pairs shift the inner bond; crossing pairs shift the bond that starts later in chain order.
 */
package beldetia.marvin.paint.internal.util.sgroup;

import beldetia.core.calculations.DefaultSGroupChain;
import beldetia.core.calculations.SGroupChain;
import beldetia.struc.sgroup.SgroupAtom;

import java.util.List;

class SgroupBondShifter {

    private final SgroupBondContainer bonds;
    private final List<SGroupChain> sgroupChains;
    /**
     * Starts true so the first adjustBridges call always runs at least one pass; it is never
     * reset, so a second call on the same instance does nothing.
     */
    private boolean wasChanged = true;


    SgroupBondShifter(SgroupBondContainer bonds, List<SGroupChain> sgroupChains) {
        this.bonds = bonds;
        this.sgroupChains = sgroupChains;
    }


    void adjustBridges() {
        while (wasChanged) {
            wasChanged = shiftOverLappingBonds();
        }
    }


    /**
     * Visits every ordered pair, including a bond paired with itself, which never counts as
     * overlapping because the order tests are strict.
     */
    private boolean shiftOverLappingBonds() {
        boolean changed = false;
        for (final SgroupBondEntity bond1 : bonds) {
            for (final SgroupBondEntity bond2 : bonds) {
                changed |= handleBondPair(bond1, bond2);
            }
        }

        return changed;
    }

    private boolean handleBondPair(SgroupBondEntity bond1, SgroupBondEntity bond2) {
        if (checkIfChangeIsNeeded(bond1, bond2)) {
            applyChangeToOverLappingBonds(bond1, bond2);
            return true;
        }
        return false;
    }


    /**
     * A pair needs a change only while it overlaps at the same shift level; once the shift values
     * differ, the pair is left alone.
     */
    private boolean checkIfChangeIsNeeded(SgroupBondEntity bond1, SgroupBondEntity bond2) {
        return isOverlappingInlineBond(bond1, bond2)
               && bond2.getShiftValue() == bond1.getShiftValue();
    }


    private void applyChangeToOverLappingBonds(SgroupBondEntity bond1, SgroupBondEntity bond2) {
        if (isNestedBond(bond1, bond2)) {
            bond1.shiftUp();
        }
        else if (isNestedBond(bond2, bond1)) {
            bond2.shiftUp();
        }
        else {
            shiftIntersectingInLineBonds(bond1, bond2);
        }
    }


    /**
     * Example: bond1 starts at order 2 and bond2 at order 4, so bond2 is shifted; on equal orders
     * bond1 is shifted.
     */
    private void shiftIntersectingInLineBonds(SgroupBondEntity bond1, SgroupBondEntity bond2) {
        final SGroupChain chain = getChainForSgroup(bond1.getFrom());
        if (chain.getOrder(bond1.getFrom()) < chain.getOrder(bond2.getFrom())) {
            bond2.shiftUp();
        }
        else {
            bond1.shiftUp();
        }
    }


    /**
     * Two bonds overlap when one's from lies strictly between the other's from and to. Example:
     * bond1 from 3, bond2 from 1 to 5 gives 3>1 and 3<5, so they overlap.
     */
    private boolean isOverlappingInlineBond(SgroupBondEntity bond1, SgroupBondEntity bond2) {
        if (bond1.getType() != 1 || bond2.getType() != 1)
            return false;

        final SGroupChain chain = getChainForSgroup(bond1.getFrom());
        if (chain == null || !chain.isInSameLane(bond1.getFrom().getSgroup(), bond2.getFrom().getSgroup()))
            return false;


        return (chain.getOrder(bond1.getFrom()) > chain.getOrder(bond2.getFrom()) && chain.getOrder(bond1.getFrom()) < chain.getOrder(bond2.getTo()))
               || (chain.getOrder(bond2.getFrom()) > chain.getOrder(bond1.getFrom()) && chain.getOrder(bond2.getFrom()) < chain.getOrder(bond1.getTo()));

    }


    /**
     * Tells whether the inner bond lies within the span of the outer bond.
     */
    private boolean isNestedBond(SgroupBondEntity inner, SgroupBondEntity outer) {
        // Both comparisons are strict, so a bond that shares an end with the outer bond is not
        // nested and falls to the crossing rule.
        if (inner.getType() != 1 || outer.getType() != 1) return false;

        final SGroupChain chain = getChainForSgroup(inner.getFrom());
        if (chain.isInSameLane(inner.getFrom().getSgroup(), outer.getFrom().getSgroup())) {
            return chain.getOrder(inner.getFrom()) > chain.getOrder(outer.getFrom())
                   && chain.getOrder(inner.getTo()) < chain.getOrder(outer.getTo());
        }
        return false;
    }

    private SGroupChain getChainForSgroup(SgroupAtom sgroup) {
        return DefaultSGroupChain.findChainOfSgroup(sgroup.getSgroup(), sgroupChains);
    }

}
