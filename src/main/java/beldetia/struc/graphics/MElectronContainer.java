package beldetia.struc.graphics;

import beldetia.struc.DPoint3;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;

/**
 * The electrons drawn beside an atom, such as a lone pair or a radical; they are its points.
 */
public class MElectronContainer extends MObject {

	private final MolAtom atom;

	/**
	 * @param electrons the locations of the electrons, in molecule coordinates
	 */
	public MElectronContainer(MolAtom atom, DPoint3... electrons) {
		this.atom = atom;
		points = new MPoint[electrons.length];
		for (int i = 0; i < electrons.length; i++) {
			points[i] = new MElectron(this, electrons[i]);
		}
	}

	public MolAtom getAtom() {
		return atom;
	}

	/**
	 * A copy with new electrons of the copy, beside the same atom.
	 */
	@Override
	public MElectronContainer clone() {
		MElectronContainer copy = (MElectronContainer) super.clone();
		for (int i = 0; i < points.length; i++) {
			copy.points[i] = new MElectron(copy, points[i].getLocation());
		}
		return copy;
	}
}
