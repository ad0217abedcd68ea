package com.beldetia.search.util.rgmol;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;

import java.util.List;

/**
 * Adds the attachment points that R-group members lack where their place is unambiguous.
 */
public final class RgroupAttachmentFixer {

	private RgroupAttachmentFixer() {
	}

	/**
	 * Gives each member the attachment points that the R-atoms of the R-group number in the
	 * molecule need: orders 1 up to the most bonds of such an R-atom, as bits of
	 * {@link MolAtom#getAttach()}. The points a member lacks are added on the member's only atom,
	 * or on its only atom with implicit hydrogens if it has one for each point; elsewhere the
	 * place is ambiguous and nothing is added.
	 *
	 * @param first whether a missing first attachment point may be added
	 * @param second whether a missing second attachment point may be added
	 * @return true when every member has the points needed afterwards
	 */
	public static boolean fix(Molecule mol, int rgId, List<Molecule> members, boolean first, boolean second) {
		int needed = 0;
		for (MolAtom atom : mol.getAtomArray()) {
			if (atom.getAtno() == MolAtom.RGROUP && atom.getRgroup() == rgId) {
				needed |= (1 << atom.getBondCount()) - 1;
			}
		}
		int allowed = (first ? 1 : 0) | (second ? 2 : 0);
		boolean fixed = true;
		for (Molecule member : members) {
			int missing = needed;
			for (MolAtom atom : member.getAtomArray()) {
				missing &= ~atom.getAttach();
			}
			MolAtom place = missing == 0 || (missing & ~allowed) != 0 ? null : place(member, Integer.bitCount(missing));
			if (place != null) {
				place.setAttach(place.getAttach() | missing);
			}
			fixed &= missing == 0 || place != null;
		}
		return fixed;
	}

	/**
	 * The one atom that can take the given number of attachment points, or null.
	 */
	private static MolAtom place(Molecule member, int points) {
		if (member.getAtomCount() == 1) {
			return member.getAtom(0);
		}
		MolAtom place = null;
		for (MolAtom atom : member.getAtomArray()) {
			if (atom.getImplicitHcount() > 0) {
				if (place != null) {
					return null;
				}
				place = atom;
			}
		}
		return place != null && place.getImplicitHcount() >= points ? place : null;
	}
}
