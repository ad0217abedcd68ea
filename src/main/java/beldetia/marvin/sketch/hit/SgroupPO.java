/*
 * Represents an S-group as a pointed object and paints its hover hint. Painting outlines a circle
 * on each member atom and tracks the screen bounding box of all atoms. It then switches to the
 * hint colour and writes a label beside the box's bottom-right corner. The label appears for data
 * groups with at least one data line and for superatom and amino-acid groups. Finally the box is
 * widened by one scale unit on every side and drawn as a bracket. Equality and hashing follow the
 * S-group.
 */
package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.PaintSettings;
import beldetia.marvin.paint.internal.canvas.layers.HighlightDisplayConstants;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.paint.internal.graphics.mobject.MObjectPainter;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;
import beldetia.struc.graphics.MBracket;
import beldetia.struc.sgroup.DataSgroup;
import beldetia.struc.sgroup.SuperatomSgroup;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

public class SgroupPO implements PointedObject {

    private Sgroup sgroup;
    /**
     * A public mutable flag; it takes no part in equality or hashing.
     */
    public boolean isDataLabelPointed = false;

    public SgroupPO(Sgroup sg) {
        this.sgroup = sg;
    }

    public Sgroup getSgroup() {
        return sgroup;
    }

    @Override
    public Sgroup getContainedObject() {
        return sgroup;
    }

    @Override
    public MPoint getContainedObjectMPointerPos() {
        return null;
    }

    public void paintMarker(Graphics2D g, MolPainterCommon common, MolPainterTransformations transformations, double scale, MDocument doc) {
        // An empty group draws nothing and leaves the caller's graphics untouched.
        if (sgroup.isEmpty()) {
            return;
        }

        // Working on a copy keeps the stroke, colour and font changes out of the caller's
        // graphics; the copy is disposed at the end.
        Graphics2D graphics = (Graphics2D) g.create();

        graphics.setStroke(new BasicStroke((float) (0.10266666666666667 * scale)));

        Point2D maxLoc = null;
        Point2D minLoc = null;

        for (MolAtom atom : sgroup.getAtomArray()) {
            double dotSize = 0.308 * scale;
            Point2D loc = transformations.transform(atom.getLocation());

            // The first atom seeds both corners.
            if (maxLoc == null) {
                maxLoc = loc;
                minLoc = new Point2D.Double(loc.getX(), loc.getY());
            }

            // X and Y are tracked separately, so the corners need not be atom positions: atoms at
            // (10,50) and (40,20) give a minimum of (10,20) and a maximum of (40,50).
            if (maxLoc.getX() < loc.getX()) {
                maxLoc = new Point2D.Double(loc.getX(), maxLoc.getY());
            }
            if (minLoc.getX() > loc.getX()) {
                minLoc = new Point2D.Double(loc.getX(), minLoc.getY());
            }
            if (maxLoc.getY() < loc.getY()) {
                maxLoc = new Point2D.Double(maxLoc.getX(), loc.getY());
            }
            if (minLoc.getY() > loc.getY()) {
                minLoc = new Point2D.Double(minLoc.getX(), loc.getY());
            }

            // The circles are only outlined, and they use the caller's colour because the hint
            // colour is set after this loop.
            graphics.draw(new Ellipse2D.Double(loc.getX() - dotSize, loc.getY() - dotSize, 2 * dotSize, 2 * dotSize));
        }

        graphics.setColor(HighlightDisplayConstants.HIT_HINT_COLOR);
        FontSettings fontSettings = common.getFontSettingsFor(scale, graphics);

        graphics.setFont(fontSettings.getFont());
        // Truncating scale to an int keeps the label offset and the bracket padding in whole
        // pixels; a scale of 24.7 pads by 24.
        int intScale = (int) scale;

        // The data-line check is part of the first branch, so a data group with no lines gets no
        // label and is bracketed like any other group.
        if ((sgroup.getSgroupType() == SgroupType.DATA) && (((DataSgroup) sgroup).getDataLineCount() > 0)) {
            String label = ((DataSgroup) sgroup).getFieldName();
            label += "=";
            label += ((DataSgroup) sgroup).getData();
            // The label starts 1.1 scale units right of and one unit below the bottom-right
            // corner: with intScale 20 and a corner at (100,80) it starts at (122,100).
            graphics.drawString(label, (int) (maxLoc.getX() + 1.1 * intScale), (int) (maxLoc.getY() + intScale));
        } else if ((sgroup.getSgroupType() == SgroupType.SUPERATOM) || (sgroup.getSgroupType() == SgroupType.AMINOACID)) {
            // Superatom and amino-acid groups are both read as superatom groups and labelled with
            // the symbol of their superatom.
            String sym = ((SuperatomSgroup) sgroup).getSuperAtom().getAtomSymbol(0, 0, null, null);
            graphics.drawString(sym, (int) (maxLoc.getX() + 1.1 * intScale), (int) (maxLoc.getY() + intScale));
        }

        // Each corner moves outward by intScale pixels, so the bracket surrounds the atoms with a
        // margin.
        minLoc.setLocation(minLoc.getX() - intScale, minLoc.getY() - intScale);
        maxLoc.setLocation(maxLoc.getX() + intScale, maxLoc.getY() + intScale);

        // The bracket is built from model coordinates, so the padded screen corners go through the
        // inverse transform before the painter receives the transformations again.
        MBracket b = new MBracket(new MPoint(transformations.invTransform(minLoc)), new MPoint(transformations.invTransform(maxLoc)), HighlightDisplayConstants.HIT_HINT_COLOR);

        b.setType(1);

        MObjectPainter painter = new MObjectPainter();
        painter.paint(graphics, doc, new PaintSettings(scale), transformations, b, false);
        graphics.dispose();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SgroupPO sgroupPO = (SgroupPO) o;

        return sgroup != null ? sgroup.equals(sgroupPO.sgroup) : sgroupPO.sgroup == null;
    }

    @Override
    public int hashCode() {
        return sgroup != null ? sgroup.hashCode() : 0;
    }
}
