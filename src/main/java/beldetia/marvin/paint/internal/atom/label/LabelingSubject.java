package beldetia.marvin.paint.internal.atom.label;

import beldetia.struc.BondType;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

/**
 * The atom whose label is placed, with the facts about its bonds that the placement needs. Two
 * subjects are equal when they wrap the same atom.
 * 
 */
public class LabelingSubject {

  /**
   * The types drawn with more than one line.
   */
  private static final Set<BondType> MULTIPLE_TYPES = EnumSet.of(BondType.DOUBLE, BondType.TRIPLE, BondType.AROMATIC,
      BondType.SINGLE_OR_DOUBLE, BondType.SINGLE_OR_AROMATIC, BondType.DOUBLE_OR_AROMATIC);

  /**
   * Wedge marks of the bond flags: up, down.
   */
  private static final int WEDGE_UP = 0x10;
  private static final int WEDGE_DOWN = 0x20;

  private final MolAtom atom;

  public LabelingSubject(final MolAtom atom) {
    this.atom = atom;
  }

  /**
   * Get the location of the atom
   * @return a new point, in the coordinates of the atom
   */
  public DPoint3 getLocation() {
    return atom.getLocation();
  }

  public Iterable<MolAtom> getLigands() {
    return Arrays.asList(atom.getLigands());
  }

  /**
   * Tells whether the bond to the ligand is drawn with more than one line.
   * @param ligand a ligand of the atom
   * @return <code>true</code> for a double, triple or aromatic bond
   */
  public boolean isBondWiderThanSingle(final MolAtom ligand) {
    final MolBond bond = atom.getBondTo(ligand);
    return bond != null && MULTIPLE_TYPES.contains(bond.getBondType());
  }

  /**
   * Tells whether the bond to the ligand starts wide at this atom: a wedge whose narrow end is at
   * the ligand.
   * @param ligand a ligand of the atom
   * @return <code>true</code> if the wide end of a wedge is at this atom
   */
  public boolean hasWiderBondStart(final MolAtom ligand) {
    final MolBond bond = atom.getBondTo(ligand);
    if (bond == null || bond.getAtom2() != atom) {
      return false;
    }
    final int stereo = bond.getFlags() & (WEDGE_UP | WEDGE_DOWN);
    return stereo == WEDGE_UP || stereo == WEDGE_DOWN;
  }

  @Override
  public boolean equals(final Object other) {
    return other instanceof LabelingSubject && ((LabelingSubject) other).atom == atom;
  }

  @Override
  public int hashCode() {
    return System.identityHashCode(atom);
  }
}
