/*
 * Holds the bond painting values fixed at construction and hands them out through the
 * BondPainterContext getters. The constructor is package-private, so outside this package
 * instances come only through builder(). No field is reassigned after the constructor runs.
 */
package beldetia.marvin.paint.internal.context.bond;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.bond.BondPainterContext;
import beldetia.marvin.paint.internal.colors.FogCalculator;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;

import java.awt.Color;
import java.awt.Graphics2D;

class DefaultBondPainterContext implements BondPainterContext {

	private GraphicalPointCalculator gpCalc;
	private Color backgroundColor;
	private FontSettings fontSettings;
	private double scale;
	private double lineThickness;
	private ColorCollection colorCollection;
	private MolPainterCommon common;
	private MolPainterTransformations transformations;
	private FogCalculator fogCalculator;

	/**
	 * Stores the arguments as given. Null checks on the references are done by the builder before
	 * this is called, except for fogCalculator, which may be null.
	 */
	DefaultBondPainterContext(
			GraphicalPointCalculator gpCalc,
			Color backgroundColor,
			FontSettings fontSettings,
			double scale,
			double lineThickness,
			ColorCollection colorCollection,
			MolPainterCommon common,
			MolPainterTransformations transformations,
			FogCalculator fogCalculator
	) {
		this.gpCalc = gpCalc;
		this.backgroundColor = backgroundColor;
		this.fontSettings = fontSettings;
		this.scale = scale;
		this.lineThickness = lineThickness;
		this.colorCollection = colorCollection;
		this.common = common;
		this.transformations = transformations;
		this.fogCalculator = fogCalculator;
	}

	public static DefaultBondPainterContextBuilder builder() {
		return new DefaultBondPainterContextBuilder();
	}

	@Override
	public MolPainterTransformations getTransformations() {
		return transformations;
	}

	@Override
	public MolPainterCommon getCommon() {
		return common;
	}

	@Override
	public double getScale() {
		return scale;
	}

	@Override
	public GraphicalPointCalculator getGpCalc() {
		return gpCalc;
	}

	@Override
	public ColorCollection getColors() {
		return this.colorCollection;
	}

	@Override
	public double getLineThickness() {
		return lineThickness;
	}

	@Override
	public FontSettings getFontSettings(Graphics2D g) {
		return fontSettings;
	}

	@Override
	public Color getBackground() {
		return this.backgroundColor;
	}

	/**
	 * May return null, because the builder does not require a fog calculator.
	 */
	@Override
	public FogCalculator getFogCalculator() {
		return this.fogCalculator;
	}

	/**
	 * Lists every field by delegating to each member's own toString, so the output shows only what
	 * those classes print.
	 */
	@Override
	public String toString() {
		return "DefaultBondPainterContext{" +
				"gpCalc=" + gpCalc +
				", backgroundColor=" + backgroundColor +
				", fontSettings=" + fontSettings +
				", scale=" + scale +
				", lineThickness=" + lineThickness +
				", colorCollection=" + colorCollection +
				", common=" + common +
				", transformations=" + transformations +
				", fogCalculator=" + fogCalculator +
				'}';
	}
}
