package beldetia.marvin.paint.internal.graphicselement.bond.paint;

/**
 * The paint of temporal peptide bonds, the links being made between residues: coloured by the end
 * atoms.
 */
public class TemporalPeptideBondPaint extends AbstractBondPaint {
}
