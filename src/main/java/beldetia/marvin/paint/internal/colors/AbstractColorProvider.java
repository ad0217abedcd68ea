/*
 * Shared base for the color providers: stores the document, painting settings and color
 * collection, passes background and foreground through from the collection, and gives subclasses
 * atom colors, bond set colors and half-transparent dimming.
 */
package beldetia.marvin.paint.internal.colors;

import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import java.awt.Color;

abstract class AbstractColorProvider implements ColorProvider {
    protected final MDocument document;
    protected final MolPainterCommon common;
    protected final ColorCollection colors;

    AbstractColorProvider(MDocument document, MolPainterCommon common, ColorCollection colors) {
        this.document = document;
        this.common = common;
        this.colors = colors;
    }

    @Override
    public ColorCollection getColors() {
        return colors;
    }

    @Override
    public Color getBackground() {
        return colors.getBackground();
    }

    @Override
    public Color getForeground() {
        return colors.getForeground();
    }

    /**
     * Color choice order: a null atom gets default index 0, then a non-null set color when set
     * coloring is on, then the scheme bits; a scheme value of 0 also falls back to index 0, picked
     * for a light or dark background.
     */
    protected Color getAtomColor(MolAtom molAtom) {
        boolean dark = !ColorCollection.isLight(getBackground());
        if (molAtom == null) {
            return ColorCollection.getColor(0, dark);
        }

        if (common.isSetColoringEnabled()) {
            int seq = molAtom.getSetSeq();
            Color c = common.getAtomSetColor(seq, document, colors);
            if (c != null) {
                return c;
            }
        }
        // color scheme bits of the display options
        int scheme = common.getDispopts() & 0xc0;
        if (scheme == 64) {
            return ColorCollection.getColor(molAtom.getAtno(), dark);
        }
        if (scheme == 128) {
            return colors.getResidueTypeColor(molAtom.getResidueType());
        }
        if (scheme == 192) {
            return colors.getResidueSeqColor(molAtom.getResidueSeq());
        }
        return ColorCollection.getColor(0, dark);
    }

    /**
     * Returns null when set coloring is off, so callers fall back to atom colors.
     */
    protected Color getBondSetColor(MolBond bond) {
        if (common.isSetColoringEnabled()) {
            return common.getBondSetColor(bond.getSetSeq(), document, colors);
        }
        return null;
    }

    protected boolean isDimmedColorDrawing() {
        // Dimmed drawing is turned on by bit 0x40000000 of the display options.
        return (common.getDispopts() & 0x40000000) != 0;
    }

    protected Color calculateDimmedColor(Color color) {
        // Keeps the RGB values and sets alpha to 127 of 255, about half opacity.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), 127);
    }
}
