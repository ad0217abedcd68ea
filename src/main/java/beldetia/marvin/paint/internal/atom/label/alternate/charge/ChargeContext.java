package beldetia.marvin.paint.internal.atom.label.alternate.charge;

import beldetia.struc.CTransform3D;
import beldetia.struc.MolAtom;

import java.awt.geom.Area;

/**
 * The charge of an atom as painted: the shape of its sign and the area of the label it is placed
 * beside.
 */
public class ChargeContext {

	private final MolAtom atom;
	private final CTransform3D transform;
	private final Area chargeSign;
	private final Area atomLabelArea;

	ChargeContext(MolAtom atom, CTransform3D transform, Area chargeSign, Area atomLabelArea) {
		this.atom = atom;
		this.transform = transform;
		this.chargeSign = chargeSign;
		this.atomLabelArea = atomLabelArea;
	}

	public MolAtom getAtom() {
		return atom;
	}

	/**
	 * @return the model to screen transform of the paint
	 */
	public CTransform3D getTransform() {
		return transform;
	}

	/**
	 * @return the sign with its text baseline at the origin
	 */
	public Area getChargeSign() {
		return chargeSign;
	}

	/**
	 * @return the label area on the screen, or null when it is not known
	 */
	public Area getAtomLabelArea() {
		return atomLabelArea;
	}
}
