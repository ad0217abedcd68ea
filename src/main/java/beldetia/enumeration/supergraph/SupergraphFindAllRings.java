package beldetia.enumeration.supergraph;

import beldetia.core.calculations.FindAllRings;
import beldetia.struc.BondType;
import beldetia.struc.MolBond;

/**
 * The ring search for a query, which stands for every structure its query bonds allow: a ring is
 * aromatic when each of its bonds may be aromatic.
 */
public class SupergraphFindAllRings extends FindAllRings {

    @Override
    protected boolean isAromaticBond(MolBond bond) {
        BondType type = bond.getBondType();
        return type == BondType.AROMATIC || type == BondType.SINGLE_OR_AROMATIC
                || type == BondType.DOUBLE_OR_AROMATIC || type == BondType.ANY;
    }
}
