package beldetia.marvin.paint.internal;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;

/**
 * Turns model points into the graphics pixels of one paint.
 */
public class GraphicalPointCalculator {

	private final CTransform3D transformMatrix;

	/**
	 * @param common the painter settings of the paint
	 * @param transformations the transforms of the paint
	 */
	public GraphicalPointCalculator(MolPainterCommon common, MolPainterTransformations transformations) {
		// The flat projection needs only the transforms; the settings do not change it.
		this.transformMatrix = transformations.getTransformMatrix();
	}

	/**
	 * Turns a model point into a graphics point, in place. Its z is in the space of
	 * {@link MolPainterTransformations#getTransformMatrix()}, as depth fog compares the two.
	 *
	 * @param p the model point, changed to the graphics point
	 */
	public void calcGP(DPoint3 p) {
		transformMatrix.transform(p);
	}
}
