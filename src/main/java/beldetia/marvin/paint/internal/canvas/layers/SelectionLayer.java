/*
 * Paints selection feedback over a molecule drawing: filled discs behind selected atoms and
 * no-structure objects, thickened outlines for bonds between selected atoms, and highlights for
 * other selected objects. paintToGraphics works on a copy of the Graphics2D. It first sets one
 * selection color from the background lightness and the current tool, and every paint step then
 * fills with that color. The document, transformations, common settings and tool come in through
 * the chainable with* methods; common has no default and the bond step reads it, so withCommon
 * must be called before painting.
 */
package beldetia.marvin.paint.internal.canvas.layers;

import beldetia.marvin.paint.constants.AnyBondStyle;
import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.GraphicalPointCalculator;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.PaintSettings;
import beldetia.marvin.paint.internal.colors.DefaultFogCalculator;
import beldetia.marvin.paint.internal.colors.FogCalculationContext;
import beldetia.marvin.paint.internal.colors.FogCalculator;
import beldetia.marvin.paint.internal.graphics.mobject.highlight.MObjectHighlighter;
import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.TechnicalBondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.factory.BondRepresentationFactorySelector;
import beldetia.marvin.paint.internal.graphicselement.bond.representation.BondRepresentation;
import beldetia.marvin.paint.internal.util.sgroup.SgroupBondUtil;
import beldetia.marvin.sketch.tool.EditorTool;
import beldetia.struc.BondType;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.NoStructure;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * The {@link SelectionLayer} used to paint the feedback of the selected objects.
 */
public class SelectionLayer implements Layer {

    /**
     * Starts as a document around an empty MoleculeGraph until withDocument replaces it; every
     * paint step iterates over this document.
     */
    private MDocument document = new MDocument(new MoleculeGraph());
    /**
     * Maps model coordinates to screen points for the discs and bond shapes; its transform scale
     * also sizes the atom discs.
     */
    private MolPainterTransformations transformations = new MolPainterTransformations();
    /**
     * May be null; it is read only to choose between the rubber and normal selection colors.
     */
    private EditorTool currentTool;
    private MolPainterCommon common;

    @Override
    public void paintToGraphics(Graphics2D g, PaintSettings settings) {
        // Working on a copy keeps the color change away from the caller's Graphics2D; the copy is
        // disposed at the end.
        Graphics2D graphics = (Graphics2D) g.create();
        // The color must be set before the paint steps, because they all fill with the current
        // color and the bond step takes it as its forced color.
        setSelectionColor(settings, graphics);
        paintAtomFeedback(settings, graphics);
        paintBondFeedback(settings, graphics);
        paintNoStructureFeedback(settings, graphics);
        paintMObjectFeedback(graphics, settings.getScale());
        graphics.dispose();
    }

    private void paintNoStructureFeedback(PaintSettings settings, Graphics2D graphics) {
        for (NoStructure ns : NoStructure.getAllFromDocument(document)) {
            if (ns.isSelected()) {
                Point2D center = transformations.transform(ns.getLocation());
                // The radius is 0.77 times the settings scale, for example scale 20 gives r 15.4
                // and a disc 30.8 pixels across, centred on the location.
                double r = 0.77 * settings.getScale();
                Ellipse2D atomSelection = new Ellipse2D.Double( //
                        center.getX() - r, //
                        center.getY() - r, //
                        2 * r, 2 * r);
                graphics.fill(atomSelection);
            }
        }
    }

    private void paintMObjectFeedback(Graphics2D graphics, double scale) {
        MObjectHighlighter highlighter = new MObjectHighlighter();
        for (MObject object : document.getAllObjects()) {
            if (object.isSelected() && highlighter.accept(object)) {
                highlighter.paintSelectionFeedback(graphics, transformations, scale, object);
            }
        }
    }

    private void paintBondFeedback(PaintSettings settings, Graphics2D g) {
        // The configurer is built once per paint call and shared by every bond representation
        // below.
        BondConfigurer configurer = setupBondShapeGenerator(g, transformations);
        // Changes made while painting bonds stay on this copy and do not reach the Graphics2D used
        // by the later no-structure and object steps.
        Graphics2D graphics = (Graphics2D) g.create();

        for (MolBond bond : document.getMainMoleculeGraph().getBondArray()) {
            // A bond gets feedback only when both its atoms are selected and it is not registered
            // as an Sgroup bond, so a bond with one selected end is skipped.
            if (SgroupBondUtil.isBondRegisteredAsSgroupBond(bond) //
                    || !(bond.getAtom1().isSelected() && bond.getAtom2().isSelected())) {
                continue;
            }

            // The type is saved because the aromatic substitution below changes the bond in the
            // document itself.
            int oldType = bond.getType();

            // Query aromatic bond types are painted as plain aromatic bonds,
            // the original type is restored afterwards
            if (bond.getBondType() == BondType.SINGLE_OR_AROMATIC //
                    || bond.getBondType() == BondType.DOUBLE_OR_AROMATIC) {
                bond.setType(MolBond.AROMATIC);
            }

            BondRepresentation representation = //
                    BondRepresentationFactorySelector.createBondShape(bond, configurer);
            representation.paint(graphics);
            // Restores the saved type so the document's bond is left as it was before painting.
            bond.setType(oldType);
        }
        graphics.dispose();
    }

    private BondConfigurer setupBondShapeGenerator(Graphics2D g, MolPainterTransformations transformations) {
        // Half of 0.77, that is 0.385, is added to each line thickness so the selection outline is
        // wider than the normal bond drawing.
        double r = 0.5 * 0.77;
        // The adjustments go to a new MolPainterCommon built from common, and the setters below
        // are called only on that new object.
        MolPainterCommon selectionCommon = new MolPainterCommon(common);
        selectionCommon.setBondHashSpacing(0);
        selectionCommon.setWireThickness(common.getWireThickness() + r);
        selectionCommon.setStickThickness(common.getStickThickness() + r);
        selectionCommon.setBoldBondWidth(r + common.getBoldBondWidth());
        selectionCommon.setAnyBond(AnyBondStyle.SOLID.name());
        FogCalculator fogCalculator = getFogCalculator(document.getMainMoleculeGraph(), g.getBackground());

        BondConfigurer configuration = new TechnicalBondConfigurer( //
                transformations.getTransformScale(), //
                selectionCommon, //
                new GraphicalPointCalculator(selectionCommon, transformations), //
                selectionCommon.getBaseFontSettings(), //
                new ColorCollection(Color.BLACK), //
                fogCalculator);
        // Passes the graphics' current color, which setSelectionColor has set by this point, as
        // the forced bond color.
        configuration.setForcedColor(g.getColor());
        configuration.disableCapCalculation();
        return configuration;
    }

    /**
     * Builds a fog calculator from common's fog factor, the given graph and the current transform
     * matrix; the background comes from the Graphics2D, not from the paint settings.
     */
    private FogCalculator getFogCalculator(MoleculeGraph mainMoleculeGraph, Color backgroundColor) {
        int fogFactor = common.getFogFactor();
        FogCalculationContext fogCalculationContext = new FogCalculationContext( //
                mainMoleculeGraph, //
                transformations.getTransformMatrix());
        return new DefaultFogCalculator(backgroundColor, fogFactor, fogCalculationContext);
    }

    private void paintAtomFeedback(PaintSettings settings, Graphics2D graphics) {
        for (MolAtom atom : document.getMainMoleculeGraph().getAtomArray()) {
            if (atom.isSelected()) {
                Point2D center = transformations.transform(atom.getLocation());
                // The radius is two thirds of 0.77 times the transform scale; with scale 30 that
                // is about 15.4, a disc about 30.8 pixels across.
                double r = (0.77 * 2 / 3) * transformations.getTransformScale();
                Ellipse2D atomSelection = new Ellipse2D.Double( //
                        center.getX() - r, //
                        center.getY() - r, //
                        2 * r, 2 * r);
                graphics.fill(atomSelection);
            }
        }
    }

    /**
     * Picks one of four colors, light or dark background crossed with whether the current tool is
     * a rubber; a null tool counts as not a rubber.
     */
    private void setSelectionColor(PaintSettings settings, Graphics2D graphics) {
        if (ColorCollection.isLight(settings.getColors().getBackground())) {
            if (currentTool != null && currentTool.isRubber()) {
                graphics.setColor(SelectionDisplayConstants.LIGHTBG_RUBBER_COLOR);
            } else {
                graphics.setColor(SelectionDisplayConstants.LIGHTBG_SELECTION_COLOR);
            }
        } else {
            if (currentTool != null && currentTool.isRubber()) {
                graphics.setColor(SelectionDisplayConstants.DARKBG_RUBBER_COLOR);
            } else {
                graphics.setColor(SelectionDisplayConstants.DARKBG_SELECTION_COLOR);
            }
        }
    }

    /**
     * Returns this so the with* calls can be chained before paintToGraphics.
     */
    public SelectionLayer withDocument(MDocument document) {
        this.document = document;
        return this;
    }

    public SelectionLayer withTransformations(MolPainterTransformations transformations) {
        this.transformations = transformations;
        return this;
    }

    public SelectionLayer withCommon(MolPainterCommon common) {
        this.common = common;
        return this;
    }

    /**
     * Provides the current tool for the selection layer. Affects the color of the selection.
     * @param currentTool the tool to be used to make a selection.
     * @return this
     */
    public SelectionLayer withTool(EditorTool currentTool) {
        this.currentTool = currentTool;
        return this;
    }

}
