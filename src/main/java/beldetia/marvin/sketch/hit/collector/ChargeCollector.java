/*
 * Builds one charge hit target for each atom of the main molecule graph. For each atom it
 * assembles a ChargeContext from three things: the transform matrix, the shape of the atom's
 * charge sign in the small font, and the screen area taken by the atom's label. It then passes
 * that context to the target factory. The label area is a 1×1 square at the atom's screen point
 * when no label is drawn; otherwise it is the patch of the TeX-rendered label.
 */
package beldetia.marvin.sketch.hit.collector;

import beldetia.marvin.paint.internal.AtomLabeller;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.atom.label.alternate.charge.ChargeContext;
import beldetia.marvin.paint.internal.atom.label.alternate.charge.ChargeContextBuilder;
import beldetia.marvin.paint.internal.atom.label.alternate.charge.paint.ChargeSignFactoryBuilder;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.paint.internal.texgraphics.LabelPosition;
import beldetia.marvin.paint.internal.texgraphics.TeXGraphics;
import beldetia.marvin.paint.internal.texgraphics.TeXGraphicsConfiguration;
import beldetia.marvin.paint.internal.texgraphics.TeXGraphicsFactory;
import beldetia.marvin.paint.internal.util.FontUtil;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.TargetCollector;
import beldetia.marvin.sketch.hit.target.chemical.ChemicalTargets;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MoleculeGraph;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChargeCollector implements TargetCollector {

    /**
     * Supplies the label visibility, the painted label text and the label position that the label
     * area is built from.
     */
    private final AtomLabeller atomLabeller;
    /**
     * Its small font shapes the charge sign, and the whole settings object goes into the label's
     * TeX configuration.
     */
    private final FontSettings fontSettings;

    ChargeCollector(AtomLabeller atomLabeller, FontSettings fontSettings) {
        this.atomLabeller = atomLabeller;
        this.fontSettings = fontSettings;
    }

    @Override
    public Collection<Hitable> collectTargets(MDocument doc, MolPainterTransformations transformations) {
        List<Hitable> result = new ArrayList<>();
        for (MolAtom atom : doc.getMainMoleculeGraph().getAtomArray()) {
            ChargeContext ctx = createChargeContext(atom, doc, transformations);
            result.add(ChemicalTargets.chargeTarget(ctx, transformations));
        }
        return result;
    }

    /**
     * Every atom gets a context whatever its charge; the charge value goes to the sign builder
     * unchanged.
     */
    private ChargeContext createChargeContext(MolAtom atom, MDocument doc, MolPainterTransformations transformations) {
        ChargeContextBuilder builder = new ChargeContextBuilder()
                .withAtom(atom)
                .withTransform(transformations.getTransformMatrix())
                .withChargeSign(createChargeArea(atom))
                .withAtomLabelArea(createAtomLabelArea(atom, doc, transformations));
        return builder.createChargeContext();
    }

    private Area createAtomLabelArea(MolAtom atom, MDocument doc, MolPainterTransformations transformations) {
        MoleculeGraph moleculeGraph = doc.getMainMoleculeGraph();
        // The index is only used by shouldCreateAtomLabel, which counts a non-negative index as a
        // reason to build a label.
        int atomIndex = moleculeGraph.indexOf(atom);
        // The point from getLocation is transformed in place by the transform matrix, giving the
        // screen coordinates used by both the fallback square and the label patch.
        DPoint3 atomScreenLocation = atom.getLocation();
        transformations.getTransformMatrix().transform(atomScreenLocation);

        if (!shouldCreateAtomLabel(atom, atomIndex)) {
            // No label is wanted, so a 1×1 square anchored at the atom's screen point serves as
            // the label area.
            return new Area(new Rectangle2D.Double(atomScreenLocation.x, atomScreenLocation.y, 1, 1));
        }

        CTransform3D viewTransform = transformations.getViewTransform();
        String atomSymbol = atomLabeller.getTheActuallyPaintedLabel(atom, viewTransform);
        // An empty painted label takes the same 1×1 fallback, so no TeX graphics are built for it.
        if (atomSymbol.length() == 0) {
            return new Area(new Rectangle2D.Double(atomScreenLocation.x, atomScreenLocation.y, 1, 1));
        }

        LabelPosition pos = atomLabeller.calculateLabelPosition(atom, viewTransform);
        TeXGraphicsConfiguration symbolConf = new TeXGraphicsConfiguration(atom, atomSymbol, fontSettings, pos);
        TeXGraphics symbolGraphics = TeXGraphicsFactory.getTeXGraphics(symbolConf);
        // When the factory returns no graphics, the label area is null rather than the fallback
        // square.
        return (symbolGraphics != null) ? symbolGraphics.getPatch(atomScreenLocation.toPoint2D()) : null;
    }

    /**
     * True when any one of these holds: nonzero label visibility, a non-negative atom index, an
     * electron property that is nonzero and above -3, or a radical value above zero. For example,
     * an electron property of -5 with no other condition met returns false.
     */
    private boolean shouldCreateAtomLabel(MolAtom atom, int atomIndex) {
        int labelVisibility = atomLabeller.getLabelVisibility(atom);
        boolean showLonePairs = atom.getElectronProp() != 0 && atom.getElectronProp() > -3;
        boolean showRadical = atom.getRadicalValue().getIntValue() > 0;

        return labelVisibility != 0 || atomIndex >= 0 || showLonePairs || showRadical;
    }

    /**
     * The font render context comes from the metrics of the same small font used for the sign.
     */
    private Area createChargeArea(MolAtom atom) {
        ChargeSignFactoryBuilder chargeSignFactoryBuilder = new ChargeSignFactoryBuilder()
                .withCharge(atom.getCharge())
                .withFont(fontSettings.getSmallFont())
                .withFontRenderContext(FontUtil.getFontMetrics(fontSettings.getSmallFont(), null).getFontRenderContext())
                .withCircle(false);
        return chargeSignFactoryBuilder.createChargeShape();
    }
}
