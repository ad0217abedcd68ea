/*
 * Collects an atom, a transform, a charge sign and a label area through chained setters that each
 * return the builder, then passes them to the package-private ChargeContext constructor.
 */
package beldetia.marvin.paint.internal.atom.label.alternate.charge;

import beldetia.struc.CTransform3D;
import beldetia.struc.MolAtom;

import java.awt.geom.Area;

/**
 * Builds a {@link ChargeContext}.
 */
public class ChargeContextBuilder {

	private MolAtom atom;
	private CTransform3D transform;
	private Area chargeSign;
	private Area atomLabelArea;

	public ChargeContextBuilder withAtom(MolAtom atom) {
		this.atom = atom;
		return this;
	}

	public ChargeContextBuilder withTransform(CTransform3D transform) {
		this.transform = transform;
		return this;
	}

	public ChargeContextBuilder withChargeSign(Area chargeSign) {
		this.chargeSign = chargeSign;
		return this;
	}

	/**
	 * @param atomLabelArea the label area on the screen; may be null
	 */
	public ChargeContextBuilder withAtomLabelArea(Area atomLabelArea) {
		this.atomLabelArea = atomLabelArea;
		return this;
	}

	/**
	 * Each call builds a new context from the fields as they are now, and any field never set is
	 * passed on as null.
	 */
	public ChargeContext createChargeContext() {
		return new ChargeContext(atom, transform, chargeSign, atomLabelArea);
	}
}
