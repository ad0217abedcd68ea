/*
 * Collects the nine values of a bond painter context through setters and validates them when the
 * context is created. Setters only record values and may be called in any order or repeated, with
 * the last call winning. createDefaultBondPainterContext reads the current values, so one builder
 * can produce several contexts.
 */
package beldetia.marvin.paint.internal.context.bond;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.colors.FogCalculator;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;

import com.google.common.base.Preconditions;

import java.awt.Color;

public class DefaultBondPainterContextBuilder {

	private GraphicalPointCalculator gpCalc;
	private Color backgroundColor;
	private FontSettings fontSettings;
	/**
	 * Primitive, so an unset scale or line thickness stays 0.0 rather than null.
	 */
	private double scale;
	private double lineThickness;
	private ColorCollection colorCollection;
	private MolPainterCommon common;
	private MolPainterTransformations transformations;
	private FogCalculator fogCalculator;

	/**
	 * Package-private: callers outside this package obtain a builder through
	 * DefaultBondPainterContext.builder().
	 */
	DefaultBondPainterContextBuilder() {
	}

	/**
	 * Each setter returns this so calls can be chained. No setter validates its argument.
	 */
	public DefaultBondPainterContextBuilder setGpCalc(GraphicalPointCalculator gpCalc) {
		this.gpCalc = gpCalc;
		return this;
	}

	public DefaultBondPainterContextBuilder setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
		return this;
	}

	public DefaultBondPainterContextBuilder setFontSettings(FontSettings fontSettings) {
		this.fontSettings = fontSettings;
		return this;
	}

	public DefaultBondPainterContextBuilder setScale(double scale) {
		this.scale = scale;
		return this;
	}

	public DefaultBondPainterContextBuilder setLineThickness(double lineThickness) {
		this.lineThickness = lineThickness;
		return this;
	}

	public DefaultBondPainterContextBuilder setColorCollection(ColorCollection colorCollection) {
		this.colorCollection = colorCollection;
		return this;
	}

	public DefaultBondPainterContextBuilder setCommon(MolPainterCommon common) {
		this.common = common;
		return this;
	}

	public DefaultBondPainterContextBuilder setTransformations(MolPainterTransformations transformations) {
		this.transformations = transformations;
		return this;
	}

	public DefaultBondPainterContextBuilder setFogCalculator(FogCalculator fogCalculator) {
		this.fogCalculator = fogCalculator;
		return this;
	}

	/**
	 * Guava's checkNotNull throws NullPointerException with the given message on the first missing
	 * reference. For example, a builder lacking common fails here instead of later during
	 * painting. fogCalculator is passed through unchecked and may be null.
	 */
	public DefaultBondPainterContext createDefaultBondPainterContext() {
		Preconditions.checkNotNull(gpCalc, "'gpCalc' must be not null!");
		Preconditions.checkNotNull(backgroundColor, "'backgroundColor' must be not null!");
		Preconditions.checkNotNull(fontSettings, "'fontSettings' must be not null!");
		Preconditions.checkNotNull(scale, "'scale' must be not null!");
		Preconditions.checkNotNull(lineThickness, "'lineThickness' must be not null!");
		Preconditions.checkNotNull(colorCollection, "'colorCollection' must be not null!");
		Preconditions.checkNotNull(common, "'common' must be not null!");
		Preconditions.checkNotNull(transformations, "'transformations' must be not null!");
		return new DefaultBondPainterContext(gpCalc, backgroundColor, fontSettings, scale, lineThickness, colorCollection, common, transformations, fogCalculator);
	}
}
