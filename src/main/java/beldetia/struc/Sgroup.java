package beldetia.struc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A group of atoms of a molecule, drawn in brackets or standing for an abbreviation or data.
 * Equality is identity.
 */
public class Sgroup implements Cloneable, java.io.Serializable {

	private final SgroupType type;
	private List<MolAtom> atoms = new ArrayList<>();
	Molecule parent;
	private boolean visible = true;

	public Sgroup(SgroupType type) {
		this.type = type;
	}

	public SgroupType getSgroupType() {
		return type;
	}

	/**
	 * The molecule holding this group, or null.
	 */
	protected Molecule getParentMolecule() {
		return parent;
	}

	public void addAtom(MolAtom atom) {
		atoms.add(atom);
	}

	void removeAtom(MolAtom atom) {
		atoms.remove(atom);
	}

	public MolAtom[] getAtomArray() {
		return atoms.toArray(new MolAtom[0]);
	}

	public boolean isEmpty() {
		return atoms.isEmpty();
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Called when the molecule ungroups this group; its atoms stay in the molecule.
	 */
	protected void dissolve() {
	}

	/**
	 * The atoms of this group that are out of the molecule's atom list behind one of the shown
	 * atoms, as in a contracted group.
	 */
	protected Collection<MolAtom> getHiddenAtoms(Set<MolAtom> shown) {
		return Collections.emptyList();
	}

	/**
	 * A copy over the images of the atoms, or null when an atom of the group has no image.
	 */
	protected Sgroup copy(Map<MolAtom, MolAtom> images) {
		try {
			Sgroup copy = (Sgroup) super.clone();
			copy.parent = null;
			copy.atoms = new ArrayList<>();
			for (MolAtom a : atoms) {
				if (images.get(a) == null) {
					return null;
				}
				copy.atoms.add(images.get(a));
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Moves one end of a bond from one atom to another.
	 */
	protected static void moveBondEnd(MolBond bond, MolAtom from, MolAtom to) {
		if (bond.atom1 == from) {
			bond.atom1 = to;
		} else {
			bond.atom2 = to;
		}
		from.bonds.remove(bond);
		to.bonds.add(bond);
	}

	/**
	 * Takes the group's atoms and the bonds among them out of the molecule's lists and puts the
	 * stand-in atom there, or the reverse. The atoms keep their bonds.
	 */
	protected void swapWith(MolAtom standIn, boolean hide) {
		Set<MolAtom> own = new HashSet<>(atoms);
		for (MolAtom a : atoms) {
			for (MolBond b : a.bonds) {
				if (b.atom1 == a && own.contains(b.atom2)) {
					if (hide) {
						parent.bonds.remove(b);
					} else {
						parent.bonds.add(b);
					}
				}
			}
		}
		if (hide) {
			parent.atoms.removeAll(own);
			parent.add(standIn);
		} else {
			parent.atoms.remove(standIn);
			parent.atoms.addAll(atoms);
		}
	}
}
