package beldetia.marvin.paint.internal;

import beldetia.struc.DPoint3;

import java.awt.Color;

/**
 * The painter of an editor's document: its settings, the transforms of its last paint and its
 * colours on a white background.
 */
public class MolPainter {

	private final MolPainterCommon common = new MolPainterCommon();
	private MolPainterTransformations transformations = new MolPainterTransformations();

	public MolPainterCommon getCommon() {
		return common;
	}

	public MolPainterTransformations getTransformations() {
		return transformations;
	}

	/**
	 * Sets the transforms of the paint, such as when the view is zoomed or moved.
	 */
	public void setTransformations(MolPainterTransformations transformations) {
		this.transformations = transformations;
	}

	public ColorCollection getColors() {
		return common.reuseColorCollection(Color.WHITE);
	}

	/**
	 * Turns a model point into graphics pixels, in place.
	 */
	public void calcGP(DPoint3 p) {
		new GraphicalPointCalculator(common, transformations).calcGP(p);
	}
}
