package beldetia.marvin.paint.internal.graphicselement.bond.factory;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.AnyBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.AromaticBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.BondRepresentation;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.CoordinateBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.DoubleBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.DoubleCisOrTransBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.DoubleCisOrTransOrUnspecBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.DoubleOrAromaticBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.SingleBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.SingleOrAromaticBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.SingleOrDoubleBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.TemporalPeptideBond;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.TripleBond;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.ShapeCalculator;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.ShapeCalculatorSelector;
import beldetia.struc.BondType;
import beldetia.struc.MolBond;

/**
 * Chooses the representation of a bond by its type and flags.
 */
public class BondRepresentationFactorySelector {

    /**
     * The double-bond stereo flags of a bond that is cis or trans.
     */
    private static final int CIS_OR_TRANS = 0xc0;

    /**
     * The stereo mark flags, which give a single bond its wedge or wave.
     */
    private static final int STEREO_MARK = 0x30;

    private BondRepresentationFactorySelector() {
    }

    /**
     * Creates the representation of a bond. Single, double and the aromatic kinds get their main
     * line from the {@link ShapeCalculatorSelector}; a bond of unknown type is drawn as single.
     *
     * @param bond the bond
     * @param configuration the bond settings of the paint
     * @return the representation
     */
    public static BondRepresentation createBondShape(MolBond bond, BondConfigurer configuration) {
        BondType type = bond.getBondType();
        if (type == null) {
            return new SingleBond(bond, configuration, mainCalculator(bond));
        }
        switch (type) {
            case DOUBLE:
                if ((bond.getFlags() & CIS_OR_TRANS) == CIS_OR_TRANS) {
                    return new DoubleCisOrTransBond(bond, configuration);
                }
                // A stereo mark tells nothing of a double bond's geometry; its line stays plain.
                if ((bond.getFlags() & STEREO_MARK) != 0) {
                    return new DoubleCisOrTransOrUnspecBond(bond, configuration);
                }
                return new DoubleBond(bond, configuration, mainCalculator(bond));
            case TRIPLE:
                return new TripleBond(bond, configuration);
            case AROMATIC:
                return new AromaticBond(bond, configuration, mainCalculator(bond));
            case SINGLE_OR_AROMATIC:
                return new SingleOrAromaticBond(bond, configuration, mainCalculator(bond));
            case DOUBLE_OR_AROMATIC:
                return new DoubleOrAromaticBond(bond, configuration, mainCalculator(bond));
            case SINGLE_OR_DOUBLE:
                return new SingleOrDoubleBond(bond, configuration);
            case ANY:
                return new AnyBond(bond, configuration);
            case COORDINATE:
                return new CoordinateBond(bond, configuration);
            case TEMPORAL_PEPTIDE:
                return new TemporalPeptideBond(bond, configuration);
            default:
                return new SingleBond(bond, configuration, mainCalculator(bond));
        }
    }

    private static ShapeCalculator mainCalculator(MolBond bond) {
        return ShapeCalculatorSelector.getInstance().selectCalculatorFor(bond);
    }
}
