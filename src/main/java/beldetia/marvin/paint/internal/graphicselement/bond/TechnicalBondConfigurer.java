package beldetia.marvin.paint.internal.graphicselement.bond;

import beldetia.common.util.tex.FontType;
import beldetia.marvin.paint.constants.AnyBondStyle;
import beldetia.marvin.paint.constants.CoordinateBondOnMulticenterStyle;
import beldetia.marvin.paint.constants.CoordinateBondStyle;
import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.colors.BondColorProvider;
import beldetia.marvin.paint.internal.colors.FogCalculator;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.util.GeometryUtils;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Bond settings taken from the painter settings, multiplied by the scale of the paint.
 */
public class TechnicalBondConfigurer implements BondConfigurer {

    private final double scale;
    private final MolPainterCommon common;
    private final GraphicalPointCalculator gpCalc;
    private final FontSettings fontSettings;
    private final ColorCollection colors;
    private final FogCalculator fogCalculator;
    private Color forcedColor;
    private boolean capCalculation = true;

    /**
     * @param scale the pixels per model unit
     * @param common the painter settings
     * @param gpCalc turns atom positions into device points
     * @param fontSettings the label fonts
     * @param colors the colours of the paint
     * @param fogCalculator the depth fog of 3D molecules
     */
    public TechnicalBondConfigurer(double scale, MolPainterCommon common, GraphicalPointCalculator gpCalc,
            FontSettings fontSettings, ColorCollection colors, FogCalculator fogCalculator) {
        this.scale = scale;
        this.common = common;
        this.gpCalc = gpCalc;
        this.fontSettings = fontSettings;
        this.colors = colors;
        this.fogCalculator = fogCalculator;
    }

    @Override
    public Point2D[] getEndingPoints(MolBond bond) {
        Point2D p1 = toDevice(bond.getAtom1());
        Point2D p2 = toDevice(bond.getAtom2());
        if (!capCalculation) {
            return new Point2D[]{p1, p2};
        }
        return new Point2D[]{
                isLabel1Visible(bond) ? cap(bond.getAtom1(), p1, p2) : p1,
                isLabel2Visible(bond) ? cap(bond.getAtom2(), p2, p1) : p2};
    }

    private Point2D toDevice(MolAtom atom) {
        DPoint3 p = atom.getLocation();
        gpCalc.calcGP(p);
        return new Point2D.Double(p.x, p.y);
    }

    /**
     * Moves the end of the bond at the atom to where the bond leaves the atom's label box, which
     * is one line width wider than the label on every side.
     */
    private Point2D cap(MolAtom atom, Point2D end, Point2D otherEnd) {
        String label = atom.getAtomSymbol(0, 0, null, null);
        double margin = common.getLineThicknessForScale(scale);
        double width = fontSettings.getBounds(label, FontType.Normal).getWidth() + 2 * margin;
        double height = fontSettings.getAscent(label, FontType.Normal) + 2 * margin;
        Rectangle2D box = new Rectangle2D.Double(end.getX() - width / 2, end.getY() - height / 2, width, height);
        List<Point2D> crossings = GeometryUtils.intersection(box, new Line2D.Double(end, otherEnd));
        // A bond that does not leave the box is left whole.
        return crossings.isEmpty() ? end : crossings.get(0);
    }

    @Override
    public float getLineWidth(MolBond bond) {
        return (float) common.getLineThicknessForScale(scale);
    }

    @Override
    public double getLineSpacing() {
        return common.getBondSpacing() * scale;
    }

    @Override
    public double getBoldLineWidth() {
        return common.getBoldBondWidth() * scale;
    }

    /**
     * The wide end of a wedge is as wide as a double bond.
     */
    @Override
    public double getStereoLineWidth() {
        return getLineSpacing() + common.getLineThicknessForScale(scale);
    }

    @Override
    public double getHashWidth(MolBond bond) {
        return getLineWidth(bond);
    }

    @Override
    public double getHashSpacing() {
        return common.getBondHashSpacing() * scale;
    }

    @Override
    public double getGraphicalBondLength() {
        return getScaledBondLength();
    }

    @Override
    public double getScaledBondLength() {
        return common.getBondLength() * scale;
    }

    @Override
    public boolean isLabel1Visible(MolBond bond) {
        return isLabelVisible(bond.getAtom1());
    }

    @Override
    public boolean isLabel2Visible(MolBond bond) {
        return isLabelVisible(bond.getAtom2());
    }

    /**
     * Carbon atoms are written only when they are alone or carry a charge, an isotope or a
     * radical; multicenter atoms never. Every other atom is written.
     */
    private static boolean isLabelVisible(MolAtom atom) {
        if (atom.getAtno() == 6) {
            return atom.getBondCount() == 0 || atom.getCharge() != 0 || atom.getMassno() != 0
                    || atom.getRadicalValue() != MolAtom.RadicalValue.NONE;
        }
        return atom.getAtno() != MolAtom.MULTICENTER;
    }

    @Override
    public AnyBondStyle getAnyBondStyle() {
        return AnyBondStyle.valueOf(common.getAnyBond());
    }

    @Override
    public CoordinateBondStyle getCoordinateBondStyle() {
        return CoordinateBondStyle.valueOf(common.getCoordinateBond());
    }

    @Override
    public CoordinateBondOnMulticenterStyle getCoordinateBondOnMulticenterStyle() {
        return CoordinateBondOnMulticenterStyle.valueOf(common.getCoordinateBondOnMulticenter());
    }

    @Override
    public Color getSelectionColor() {
        return colors.getSelectionColor();
    }

    @Override
    public Color getForegroundColor() {
        return colors.getForeground();
    }

    @Override
    public boolean isLigandOrderVisible() {
        return common.isLigandOrderVisible();
    }

    @Override
    public boolean isLigandOrderVisibleForUndefined() {
        return common.isLigandOrderVisibleForUndefined();
    }

    @Override
    public FontSettings getFontSettings() {
        return fontSettings;
    }

    @Override
    public void setForcedColor(Color color) {
        forcedColor = color;
    }

    @Override
    public void disableCapCalculation() {
        capCalculation = false;
    }

    @Override
    public BondColorProvider createColorProvider(MolBond bond) {
        return new BondColorProvider(bond, forcedColor, getEndingPoints(bond), common, colors, gpCalc, fogCalculator);
    }
}
