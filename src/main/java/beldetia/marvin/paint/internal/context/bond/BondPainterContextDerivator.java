/*
 * Builds the bond painter context from the global painter context. It reads common settings, paint
 * settings and transformations once, computes derived values from them, and passes everything
 * through the builder into a DefaultBondPainterContext that has no setters. The derivator holds
 * only the global context, so derive can be called repeatedly, and each call yields a fresh
 * context.
 */
package beldetia.marvin.paint.internal.context.bond;

import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.PaintSettings;
import beldetia.marvin.paint.internal.bond.BondPainterContext;
import beldetia.marvin.paint.internal.context.GlobalPainterContext;

public class BondPainterContextDerivator {

	private final GlobalPainterContext globalPainterContext;

	public BondPainterContextDerivator(GlobalPainterContext globalPainterContext) {
		this.globalPainterContext = globalPainterContext;
	}

	public BondPainterContext derive() {
		final MolPainterCommon common = globalPainterContext.getCommon();
		final PaintSettings paintSettings = globalPainterContext.getPaintSettings();
		final MolPainterTransformations transformations = globalPainterContext.getTransformations();

		final DefaultBondPainterContextBuilder context = DefaultBondPainterContext.builder();
		context.setBackgroundColor(globalPainterContext.getColorCollection().getBackground());
		context.setFontSettings(common.getFontSettingsFor(paintSettings.getScale(), null));
		// A new point calculator is created on each derive call. It is tied to the same common and
		// transformations objects that the context also exposes.
		context.setGpCalc(new GraphicalPointCalculator(common, transformations));
		context.setLineThickness(common.getLineThicknessForScale(paintSettings.getScale()));
		context.setScale(paintSettings.getScale());
		context.setTransformations(transformations);
		context.setCommon(common);
		context.setColorCollection(common.reuseColorCollection(globalPainterContext.getColorCollection().getBackground()));
		context.setFogCalculator(globalPainterContext.getFogCalculator());
		return context.createDefaultBondPainterContext();
	}
}
