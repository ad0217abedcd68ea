/*
 * Tests the cursor against an S-group as the sketch draws it. At construction its atoms become
 * screen points and their bounding box is padded into a bracket. A data group with data lines also
 * gets a label rectangle. contains tries the label, then the atoms, then the bracket outline, and
 * records whether the label was hit. getAsPointedObject passes that flag on, so it reflects the
 * latest contains call.
 */
package beldetia.marvin.sketch.hit.target.chemical;

import beldetia.common.util.tex.FontType;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.fontsettings.FontSettings;
import beldetia.marvin.sketch.hit.Hitable;
import beldetia.marvin.sketch.hit.PointedObject;
import beldetia.marvin.sketch.hit.SgroupPO;
import beldetia.struc.MolAtom;
import beldetia.struc.Sgroup;
import beldetia.struc.SgroupType;
import beldetia.struc.sgroup.DataSgroup;

import java.awt.BasicStroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * An S-group, hit on its atoms, on its bracket (the screen box of its atoms padded by the scale in
 * whole pixels, as {@link SgroupPO} draws it) or on the label of a data group.
 */
class SgroupTarget implements Hitable {

    private final Sgroup sgroup;
    private final List<Point2D> atoms = new ArrayList<>();
    /**
     * Stays null for a group with no atoms, which turns off the bracket test.
     */
    private Rectangle2D box = null;
    private Rectangle2D label = null;
    private boolean labelPointed = false;

    SgroupTarget(Sgroup sgroup, MolPainterTransformations transformations, FontSettings fontSettings) {
        this.sgroup = sgroup;
        for (MolAtom atom : sgroup.getAtomArray()) {
            Point2D p = transformations.transform(atom.getLocation());
            atoms.add(p);
            if (box == null) {
                box = new Rectangle2D.Double(p.getX(), p.getY(), 0, 0);
            } else {
                box.add(p);
            }
        }
        // With no atoms there is nothing to frame: label and box stay null and the atom list is
        // empty, so contains never hits.
        if (box == null) {
            return;
        }
        // The pad is the magnitude of the transform scale, truncated to whole pixels; for example,
        // a scale of -2.7 gives a pad of 2.
        int pad = (int) Math.abs(transformations.getTransformScale());
        if (sgroup.getSgroupType() == SgroupType.DATA && ((DataSgroup) sgroup).getDataLineCount() > 0) {
            DataSgroup data = (DataSgroup) sgroup;
            // The bounds are relative to the text's baseline origin, so their x and y offsets are
            // added to the origin below.
            Rectangle2D b = fontSettings.getBounds(data.getFieldName() + "=" + data.getData(), FontType.Normal);
            // The label's baseline starts where SgroupPO writes it, beside the box's max corner.
            label = new Rectangle2D.Double(box.getMaxX() + 1.1 * pad + b.getX(), box.getMaxY() + pad + b.getY(),
                    b.getWidth(), b.getHeight());
        }
        // Padding comes after the label is placed, because the label uses the unpadded corner; for
        // example, atoms spanning x 10 to 50 with pad 2 give a bracket from 8 to 52.
        box = new Rectangle2D.Double(box.getX() - pad, box.getY() - pad, box.getWidth() + 2 * pad, box.getHeight() + 2 * pad);
    }

    @Override
    public boolean contains(Point2D location, double limit) {
        // Overwritten on every call, so a miss clears a hit recorded earlier.
        labelPointed = label != null && new Rectangle2D.Double(label.getX() - limit, label.getY() - limit,
                label.getWidth() + 2 * limit, label.getHeight() + 2 * limit).contains(location);
        if (labelPointed) {
            return true;
        }
        for (Point2D p : atoms) {
            if (p.distance(location) <= limit) {
                return true;
            }
        }
        // Only the band of limit pixels around the box edges counts; a cursor deep inside the
        // bracket misses.
        return box != null && new BasicStroke((float) (2 * limit)).createStrokedShape(box).contains(location);
    }

    @Override
    public PointedObject getAsPointedObject() {
        SgroupPO po = new SgroupPO(sgroup);
        po.isDataLabelPointed = labelPointed;
        return po;
    }
}
