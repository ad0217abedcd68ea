package beldetia.marvin.paint.internal.context;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.PaintSettings;
import beldetia.marvin.paint.internal.colors.FogCalculator;

/**
 * What one paint of the whole document is made with; the contexts of its parts are derived from it.
 */
public class GlobalPainterContext {

	private final MolPainterCommon common;
	private final PaintSettings paintSettings;
	private final MolPainterTransformations transformations;
	private final ColorCollection colorCollection;
	private final FogCalculator fogCalculator;

	/**
	 * @param common the painter settings
	 * @param paintSettings the scale and colours of the paint
	 * @param transformations the transforms of the paint
	 * @param colorCollection the colours, whose background is painted on
	 * @param fogCalculator the depth fog, or null for none
	 */
	public GlobalPainterContext(MolPainterCommon common, PaintSettings paintSettings,
			MolPainterTransformations transformations, ColorCollection colorCollection, FogCalculator fogCalculator) {
		this.common = common;
		this.paintSettings = paintSettings;
		this.transformations = transformations;
		this.colorCollection = colorCollection;
		this.fogCalculator = fogCalculator;
	}

	public MolPainterCommon getCommon() {
		return common;
	}

	public PaintSettings getPaintSettings() {
		return paintSettings;
	}

	public MolPainterTransformations getTransformations() {
		return transformations;
	}

	public ColorCollection getColorCollection() {
		return colorCollection;
	}

	/**
	 * @return the depth fog, or null
	 */
	public FogCalculator getFogCalculator() {
		return fogCalculator;
	}
}
