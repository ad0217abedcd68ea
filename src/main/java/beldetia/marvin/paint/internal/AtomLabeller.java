package beldetia.marvin.paint.internal;

import beldetia.marvin.paint.internal.texgraphics.LabelPosition;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;

/**
 * Decides the labels of atoms in skeletal formulas: a carbon with bonds and nothing to mark is not
 * labelled; other atoms get their symbol and their implicit hydrogens ("OH", "NH2").
 */
public class AtomLabeller {

	/**
	 * @return 1 when the atom is labelled, 0 when it is hidden
	 */
	public int getLabelVisibility(MolAtom atom) {
		boolean plainCarbon = atom.getAtno() == 6 && atom.getBondCount() > 0 && atom.getCharge() == 0
				&& atom.getMassno() == 0 && atom.getRadical() == 0;
		return plainCarbon ? 0 : 1;
	}

	/**
	 * @param viewTransform the model to view transform of the paint
	 * @return the symbol followed by the implicit hydrogens, or an empty string for a hidden label
	 */
	public String getTheActuallyPaintedLabel(MolAtom atom, CTransform3D viewTransform) {
		if (getLabelVisibility(atom) == 0) {
			return "";
		}
		int h = atom.getImplicitHcount();
		return atom.getAtomSymbol(0, 0, null, null) + (h > 0 ? "H" : "") + (h > 1 ? String.valueOf(h) : "");
	}

	/**
	 * The hydrogens are written on the side away from the bonds: left when the neighbours lie to
	 * the right in the view on average, else right.
	 */
	public LabelPosition calculateLabelPosition(MolAtom atom, CTransform3D viewTransform) {
		DPoint3 p = atom.getLocation();
		viewTransform.transform(p);
		double dx = 0;
		for (MolAtom ligand : atom.getLigands()) {
			DPoint3 q = ligand.getLocation();
			viewTransform.transform(q);
			dx += q.x - p.x;
		}
		return dx > 0 ? LabelPosition.LEFT : LabelPosition.RIGHT;
	}
}
