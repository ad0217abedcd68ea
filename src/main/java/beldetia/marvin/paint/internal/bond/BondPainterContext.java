package beldetia.marvin.paint.internal.bond;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.colors.FogCalculator;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * What the bonds of one paint are painted with.
 */
public interface BondPainterContext {

	MolPainterTransformations getTransformations();

	MolPainterCommon getCommon();

	/**
	 * @return the pixels per model unit
	 */
	double getScale();

	/**
	 * @return the model to graphics point calculator
	 */
	GraphicalPointCalculator getGpCalc();

	ColorCollection getColors();

	/**
	 * @return the bond line width in pixels
	 */
	double getLineThickness();

	/**
	 * @param g the graphics that is painted on
	 * @return the label fonts
	 */
	FontSettings getFontSettings(Graphics2D g);

	Color getBackground();

	/**
	 * @return the depth fog, or null for none
	 */
	FogCalculator getFogCalculator();
}
