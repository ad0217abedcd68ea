package beldetia.marvin.paint.internal;

import beldetia.marvin.paint.constants.AnyBondStyle;
import beldetia.marvin.paint.constants.CoordinateBondOnMulticenterStyle;
import beldetia.marvin.paint.constants.CoordinateBondStyle;
import beldetia.marvin.paint.constants.RenderingStyle;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.paint.internal.fontsettings.FontSettingsFactory;
import beldetia.struc.MDocument;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * The settings of the molecule painter: display options, line widths, fonts, colouring and fog.
 * Lengths are in model units, the units of the atom coordinates; a paint multiplies them by its
 * scale, the pixels per model unit.
 */
public class MolPainterCommon {

	/**
	 * The scale at which labels are written in the base font.
	 */
	private static final double FONT_REFERENCE_SCALE = 28;

	private int dispopts;
	private int fogFactor;
	private boolean setColoringEnabled;
	private boolean aminoAcidBondColoringEnabled;
	private boolean rgDefinitionVisible = true;
	private boolean ligandOrderVisible = true;
	private boolean ligandOrderVisibleForUndefined;
	private double wireThickness = 0.064;
	private double stickThickness = 0.16;
	private double boldBondWidth = 0.2;
	private double bondHashSpacing = 0.1;
	private double bondLength = 1.54;
	private double bondSpacing = 0.28;
	private String anyBond = AnyBondStyle.AUTO.name();
	private String coordinateBond = CoordinateBondStyle.ARROW.name();
	private String coordinateBondOnMulticenter = CoordinateBondOnMulticenterStyle.HASHED.name();
	private Font baseFont = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
	private ColorCollection colorCollection;

	/**
	 * Creates the default settings.
	 */
	public MolPainterCommon() {
	}

	/**
	 * Creates a copy whose settings change apart from the original.
	 *
	 * @param other the settings to copy
	 */
	public MolPainterCommon(MolPainterCommon other) {
		dispopts = other.dispopts;
		fogFactor = other.fogFactor;
		setColoringEnabled = other.setColoringEnabled;
		aminoAcidBondColoringEnabled = other.aminoAcidBondColoringEnabled;
		rgDefinitionVisible = other.rgDefinitionVisible;
		ligandOrderVisible = other.ligandOrderVisible;
		ligandOrderVisibleForUndefined = other.ligandOrderVisibleForUndefined;
		wireThickness = other.wireThickness;
		stickThickness = other.stickThickness;
		boldBondWidth = other.boldBondWidth;
		bondHashSpacing = other.bondHashSpacing;
		bondLength = other.bondLength;
		bondSpacing = other.bondSpacing;
		anyBond = other.anyBond;
		coordinateBond = other.coordinateBond;
		coordinateBondOnMulticenter = other.coordinateBondOnMulticenter;
		baseFont = other.baseFont;
		colorCollection = other.colorCollection;
	}

	/**
	 * @return the display options: the {@link RenderingStyle} in the low bits, the colour scheme in
	 *         0xc0 (0 mono, 64 by atomic number, 128 by residue type, 192 by residue sequence) and
	 *         dimmed drawing in 0x40000000
	 */
	public int getDispopts() {
		return dispopts;
	}

	public void setDispopts(int dispopts) {
		this.dispopts = dispopts;
	}

	/**
	 * @return the strength of the depth fog of 3D molecules, 0 for none
	 */
	public int getFogFactor() {
		return fogFactor;
	}

	public void setFogFactor(int fogFactor) {
		this.fogFactor = fogFactor;
	}

	/**
	 * @return whether atom and bond sets are drawn in their set colours
	 */
	public boolean isSetColoringEnabled() {
		return setColoringEnabled;
	}

	public void setSetColoringEnabled(boolean setColoringEnabled) {
		this.setColoringEnabled = setColoringEnabled;
	}

	/**
	 * Gets the colour of an atom set. Atom and bond sets of one number share the document's set
	 * colour.
	 *
	 * @param setSeq the set number, 0 for no set
	 * @param document the document of the atom, may be null
	 * @param colors the colours of the paint
	 * @return the set colour, the same instance for each call, or null if there is none
	 */
	public Color getAtomSetColor(int setSeq, MDocument document, ColorCollection colors) {
		return getBondSetColor(setSeq, document, colors);
	}

	/**
	 * Gets the colour of a bond set.
	 *
	 * @param setSeq the set number, 0 for no set
	 * @param document the document of the bond, may be null
	 * @param colors the colours of the paint
	 * @return the set colour, the same instance for each call, or null if there is none
	 */
	public Color getBondSetColor(int setSeq, MDocument document, ColorCollection colors) {
		if (setSeq == 0 || document == null) {
			return null;
		}
		return document.getBondSetColor(setSeq);
	}

	/**
	 * @return whether the bonds between amino acid S-groups are coloured
	 */
	public boolean isAminoAcidBondColoringEnabled() {
		return aminoAcidBondColoringEnabled;
	}

	public void setAminoAcidBondColoringEnabled(boolean aminoAcidBondColoringEnabled) {
		this.aminoAcidBondColoringEnabled = aminoAcidBondColoringEnabled;
	}

	/**
	 * @return whether the R-group definitions are shown beside the root structure
	 */
	public boolean isRgDefinitionVisible() {
		return rgDefinitionVisible;
	}

	public void setRgDefinitionVisible(boolean rgDefinitionVisible) {
		this.rgDefinitionVisible = rgDefinitionVisible;
	}

	/**
	 * @return whether the order of the bonds of R-atoms is written on them
	 */
	public boolean isLigandOrderVisible() {
		return ligandOrderVisible;
	}

	public void setLigandOrderVisible(boolean ligandOrderVisible) {
		this.ligandOrderVisible = ligandOrderVisible;
	}

	/**
	 * @return whether the bond order is written for R-atoms whose R-group has no definition too
	 */
	public boolean isLigandOrderVisibleForUndefined() {
		return ligandOrderVisibleForUndefined;
	}

	public void setLigandOrderVisibleForUndefined(boolean ligandOrderVisibleForUndefined) {
		this.ligandOrderVisibleForUndefined = ligandOrderVisibleForUndefined;
	}

	/**
	 * @return the bond line width of the wireframe style
	 */
	public double getWireThickness() {
		return wireThickness;
	}

	public void setWireThickness(double wireThickness) {
		this.wireThickness = wireThickness;
	}

	/**
	 * @return the bond line width of the styles beyond wireframe
	 */
	public double getStickThickness() {
		return stickThickness;
	}

	public void setStickThickness(double stickThickness) {
		this.stickThickness = stickThickness;
	}

	/**
	 * @return the width of bold bonds
	 */
	public double getBoldBondWidth() {
		return boldBondWidth;
	}

	public void setBoldBondWidth(double boldBondWidth) {
		this.boldBondWidth = boldBondWidth;
	}

	/**
	 * @return the gap between the hashes of hashed bonds
	 */
	public double getBondHashSpacing() {
		return bondHashSpacing;
	}

	public void setBondHashSpacing(double bondHashSpacing) {
		this.bondHashSpacing = bondHashSpacing;
	}

	/**
	 * @return the standard bond length
	 */
	public double getBondLength() {
		return bondLength;
	}

	/**
	 * @return the distance between the middles of the lines of a double or triple bond
	 */
	public double getBondSpacing() {
		return bondSpacing;
	}

	/**
	 * @return the name of the {@link AnyBondStyle}
	 */
	public String getAnyBond() {
		return anyBond;
	}

	/**
	 * @param anyBond the name of an {@link AnyBondStyle}
	 */
	public void setAnyBond(String anyBond) {
		this.anyBond = anyBond;
	}

	/**
	 * @return the name of the {@link CoordinateBondStyle}
	 */
	public String getCoordinateBond() {
		return coordinateBond;
	}

	/**
	 * @param coordinateBond the name of a {@link CoordinateBondStyle}
	 */
	public void setCoordinateBond(String coordinateBond) {
		this.coordinateBond = coordinateBond;
	}

	/**
	 * @return the name of the {@link CoordinateBondOnMulticenterStyle}
	 */
	public String getCoordinateBondOnMulticenter() {
		return coordinateBondOnMulticenter;
	}

	/**
	 * @param coordinateBondOnMulticenter the name of a {@link CoordinateBondOnMulticenterStyle}
	 */
	public void setCoordinateBondOnMulticenter(String coordinateBondOnMulticenter) {
		this.coordinateBondOnMulticenter = coordinateBondOnMulticenter;
	}

	/**
	 * Gets the bond line width of the rendering style in the display options.
	 *
	 * @param scale the pixels per model unit
	 * @return the line width in pixels
	 */
	public double getLineThicknessForScale(double scale) {
		boolean wire = RenderingStyle.get(dispopts).lessOrEquals(RenderingStyle.WIREFRAME);
		return (wire ? wireThickness : stickThickness) * scale;
	}

	/**
	 * @return the fonts of the labels in the base font, as written at the reference scale
	 */
	public FontSettings getBaseFontSettings() {
		return FontSettingsFactory.buildFromGraphicalFonts(baseFont, null);
	}

	/**
	 * Gets the label fonts of a paint: the base font grows with the scale.
	 *
	 * @param scale the pixels per model unit
	 * @param g the graphics that is painted on, or null to measure offscreen
	 * @return the font settings
	 */
	public FontSettings getFontSettingsFor(double scale, Graphics2D g) {
		float size = (float) (baseFont.getSize2D() * scale / FONT_REFERENCE_SCALE);
		return FontSettingsFactory.buildFromGraphicalFonts(baseFont.deriveFont(size), g);
	}

	/**
	 * Gets the colours for a background, keeping the last ones while the background stays the same.
	 *
	 * @param background the background colour
	 * @return the colours
	 */
	public ColorCollection reuseColorCollection(Color background) {
		ColorCollection colors = colorCollection;
		if (colors == null || !colors.getBackground().equals(background)) {
			colors = new ColorCollection(background);
			colorCollection = colors;
		}
		return colors;
	}
}
