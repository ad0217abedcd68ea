/*
 * Tracks a lasso (polygon) or rectangle selection dragged in a molecule editor, collects the
 * atoms, objects and NoStructure items it encloses into a temporary selection document, paints the
 * outline, and merges the result into the editor's selection. A drag starts with
 * beginPolygonSelection or beginRectangleSelection, calls doSelection as the pointer moves, and
 * finishes with endSelection, or with reset to drop it. Shapes hold pointer positions in view
 * coordinates multiplied by 1000 and rounded, and every hit test converts locations the same way.
 * Serialization writes its own versioned format rather than the default field layout.
 */
package beldetia.marvin.sketch;

import beldetia.core.util.GeomUtil;
import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.sketch.swing.modules.sgroup.GroupCreationDialog;
import beldetia.marvin.sketch.util.tool.MoleculeRelatedUtilities;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.NoStructure;
import beldetia.struc.RgMoleculeGraphIface;
import beldetia.struc.SelectionMolecule;
import beldetia.struc.graphics.MChemicalStruct;
import beldetia.struc.graphics.MElectronContainer;
import beldetia.struc.graphics.MTextBox;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SelectUtil implements Cloneable, Serializable {
    private static final long serialVersionUID = 4143211204478415057L;

    /**
     * Transient, yet writeObject stores it explicitly and readObject reads it back, because tmpSel
     * must be rebuilt from its document.
     */
    private transient MolEditor medit;

    /**
     * Scratch document that is cleared and refilled whenever the drag shape changes. endSelection
     * copies it into the editor's selection document.
     */
    transient MDocument tmpSel;
    /**
     * At most one of selPoly and selRect is in use, because each begin method nulls the other.
     * Coordinates are view units times 1000.
     */
    public transient Polygon selPoly = null;
    public transient Rectangle selRect = null;
    /**
     * Fixed anchor corner of the rectangle. The opposite corner follows the pointer.
     */
    transient Point selFirst = null;

    /**
     * Counterparts of selPoly and selFirst for text boxes, which are hit-tested against the
     * editor's separate text-box pointer position.
     */
    transient Polygon textBSelPoly = null;
    transient Point textBSelFirst = null;
    /**
     * Optional. When set, the rectangle is drawn in the bracket style, and endSelection shows the
     * dialog if any atoms were selected.
     */
    private GroupCreationDialog groupCreationDialogHandler = null;

    public SelectUtil(MolEditor e) {
        medit = e;
        tmpSel = MoleculeRelatedUtilities.createSelectionDoc(medit.getDocument());
    }

    public void setGroupCreationDialogHandler(GroupCreationDialog groupCreationDialogHandler) {
        this.groupCreationDialogHandler = groupCreationDialogHandler;
    }

    public Object clone() {
        // The constructor builds a fresh tmpSel, which is then replaced, so the clone shares this
        // instance's temporary document while getting its own shape and point objects.
        SelectUtil su = new SelectUtil(medit);
        su.tmpSel = tmpSel;
        if (selPoly != null) {
            su.selPoly = new Polygon(selPoly.xpoints, selPoly.ypoints,
                                     selPoly.npoints);
        }
        if (selRect != null) {
            su.selRect = new Rectangle(selRect.x, selRect.y,
                                       selRect.width, selRect.height);
        }
        if (selFirst != null) {
            su.selFirst = new Point(selFirst.x, selFirst.y);
        }
        if (textBSelPoly != null){
            su.textBSelPoly = new Polygon(textBSelPoly.xpoints, textBSelPoly.ypoints,
                                textBSelPoly.npoints);
        }
        if (textBSelFirst != null){
            su.textBSelFirst = new Point(textBSelFirst.x, textBSelFirst.y);
        }
        return su;
    }

    /**
     * Starts both polygons with a single vertex at the current pointer positions. selFirst and
     * textBSelFirst keep whatever values they had.
     */
    public void beginPolygonSelection(){
        selRect = null;
        Point ptr = getActualScreenPointerPos(medit.getScreenPointerPos());
        selPoly = new Polygon();
        selPoly.addPoint(ptr.x, ptr.y);

        Point objPtr = getActualScreenPointerPos(medit.getTextBoxScreenPointerPos());
        textBSelPoly = new Polygon();
        textBSelPoly.addPoint(objPtr.x,objPtr.y);
    }

    /**
     * Lets a caller request a rectangle without interrupting a lasso that is already running.
     */
    public void beginRectangleSelectionIfNotSelected(){
        if(selPoly == null){
            beginRectangleSelection();
        }
    }

    public void beginRectangleSelection() {
        selPoly = null;
        selFirst = getActualScreenPointerPos(medit.getScreenPointerPos());
        // Zero-size rectangle at the anchor. doSelection grows it once the pointer moves.
        selRect = new Rectangle(selFirst.x, selFirst.y, 0, 0);

        textBSelPoly = null;
        textBSelFirst = getActualScreenPointerPos(medit.getTextBoxScreenPointerPos());
    }

    /**
     * Returns true when the temporary selection was rebuilt or an object-containing selection was
     * cleared, so the caller knows a repaint is needed.
     */
    public boolean doSelection() {
        boolean dirty = false;
        MDocument doc = medit.getDocument();
        MoleculeGraph tmpg = tmpSel.getMainMoleculeGraph();
        if (selPoly != null) {
            Point ptr = getActualScreenPointerPos(medit.getScreenPointerPos());
            // Offset from the last polygon vertex to the pointer, in scaled units.
            int rx = selPoly.xpoints[selPoly.npoints - 1] - ptr.x;
            int ry = selPoly.ypoints[selPoly.npoints - 1] - ptr.y;
            // A new vertex is added only if it lies more than 10 scaled units (0.01 view units)
            // from the last one. For example, rx=6, ry=8 gives 100 and is ignored, while rx=8,
            // ry=8 gives 128 and is added.
            if (rx * rx + ry * ry > 100) {
                tmpSel.clear();
                selPoly.addPoint(ptr.x, ptr.y);
                selPoly = new Polygon(selPoly.xpoints, selPoly.ypoints, selPoly.npoints);
                // Fewer than three vertices enclose no area, so the selection is not rebuilt yet,
                // but the call still reports dirty.
                if (selPoly.npoints > 2) {
                    // Kept over all structures, so any one with an absolute-stereo parent marks
                    // the temporary selection.
                    boolean isAbs = false;
                    // Each connected object is deselected first. It is then re-added to tmpSel
                    // only if it falls inside the lasso.
                    for (int i = 0; i < doc.getConnectedObjectCount(); i++) {
                        MObject o = doc.getConnectedObject(i);
                        o.setSelected(false);
                        if (o instanceof MChemicalStruct) {
                            MChemicalStruct mm = (MChemicalStruct)o;
                            MoleculeGraph m = mm.getMoleculeGraph();
                            MoleculeGraph u;
                            // When R-group definitions are hidden, only atoms of the root graph
                            // can be picked. Otherwise every atom of the graph union is tested.
                            if (!medit.getPainter().getCommon().
                                    isRgDefinitionVisible() &&
                                m instanceof RgMoleculeGraphIface) {
                                u = ((RgMoleculeGraphIface) m).getRootG();
                            } else {
                                u = m.getGraphUnion();
                            }

                            for (int j = 0; j < u.getAtomCount(); j++) {
                                MolAtom atom = u.getAtom(j);
                                if (isAtomInShape(atom, selPoly)) {
                                    if (atom.getParent() != null) {
                                        isAbs = isAbs || atom.getParent().isAbsStereo();
                                    }
                                    tmpg.add(atom);
                                }
                            }
                            // Runs after each structure with the flag gathered so far, so the last
                            // call reflects all structures visited.
                            tmpg.setAbsStereo(isAbs);
                        } else {
                            Polygon objectPoly = selPoly;
                            // Text boxes are tested against textBSelPoly after the current
                            // text-box pointer position is appended to it. The append modifies
                            // textBSelPoly itself.
                            if (o instanceof MTextBox) {
                                objectPoly = addPointToPolygon(getActualScreenPointerPos(medit.getTextBoxScreenPointerPos()), textBSelPoly);
                            }
                            // An object is taken only if all of its points lie inside the shape.
                            if (isObjectInShape(o, objectPoly)) {
                                tmpSel.addObject(o);
                                o.addNotify(tmpSel);
                            }
                        }
                    }

                    // Items without a structure are judged by their single location point. Items
                    // outside are also removed from tmpSel, so they drop out when the lasso
                    // shrinks away from them.
                    for (NoStructure s : NoStructure.getAllFromDocument(doc)){
                        if (isPointInShape(selPoly, s.getLocation())) {
                            s.setSelected(true);
                            NoStructure.storeInDocument(s, tmpSel);
                        } else {
                            s.setSelected(false);
                            NoStructure.removeFromDocument(s, tmpSel);
                        }
                    }
                }
                dirty = true;
            }
        } else if (selRect != null) {
            // The rectangle is recomputed from the anchor and the current pointer, and the
            // selection is rebuilt only when the rectangle actually changed.
            Rectangle r = createSelRectangle(selFirst, getActualScreenPointerPos(medit.getScreenPointerPos()));
            if (!r.equals(selRect)) {
                tmpSel.clear();
                selRect = r;
                for (MObject o : doc.getAllObjects()) {
                    o.setSelected(false);
                    if (o instanceof MChemicalStruct) {
                        MChemicalStruct mm = (MChemicalStruct)o;
                        MoleculeGraph m = mm.getMoleculeGraph();
                        MoleculeGraph u;
                        if (!medit.getPainter().getCommon().
                                isRgDefinitionVisible() &&
                            m instanceof RgMoleculeGraphIface) {
                            u = ((RgMoleculeGraphIface) m).getRootG();
                        } else {
                            u = m.getGraphUnion();
                        }
                        for (int j = 0; j < u.getAtomCount(); j++) {
                            MolAtom atom = u.getAtom(j);
                            if (isAtomInShape(atom, selRect)) {
                                tmpg.add(atom);
                            }
                        }
                    } else {
                        Rectangle objectRect = r;
                        if (o instanceof MTextBox) {
                            // Text boxes use a rectangle spanned by the text-box anchor and the
                            // text-box pointer, not r.
                            objectRect = createSelRectangle(textBSelFirst, getActualScreenPointerPos(medit.getTextBoxScreenPointerPos()));
                        }
                        if (isObjectInShape(o, objectRect)) {
                            tmpSel.addObject(o);
                        }
                    }
                }
                for (NoStructure s : NoStructure.getAllFromDocument(doc)){
                    if (isPointInShape(selRect, s.getLocation())) {
                        s.setSelected(true);
                        NoStructure.storeInDocument(s, tmpSel);
                    } else {
                        s.setSelected(false);
                        NoStructure.removeFromDocument(s, tmpSel);
                    }
                }
                dirty = true;
            }
        }
        // Runs on every call, including calls where the shape did not change and tmpSel was not
        // rebuilt.
        tmpg.regenBonds();

        // A pending object-containing selection is cleared in both the document and the editor's
        // selection document, and this counts as a change.
        if (doc.getObjectContainingSelection() != null) {
            doc.setObjectContainingSelection(null);
            medit.getSelectionDoc().setObjectContainingSelection(null);
            dirty = true;
        }

        return dirty;
    }

    /**
     * Scales a view position by 1000 and rounds half up to int. For example, x=1.2345 becomes
     * 1234.5 and then 1235.
     */
    private Point getActualScreenPointerPos(DPoint3 screenPointerPos){
        int x = (int) Math.round(screenPointerPos.x * 1000.0);
        int y = (int) Math.round(screenPointerPos.y * 1000.0);
        return new Point(x, y);
    }

    /**
     * Modifies the given polygon in place and returns that same instance.
     */
    private Polygon addPointToPolygon(Point point, Polygon polygon){
        polygon.addPoint(point.x, point.y);
        return polygon;
    }

    /**
     * Normalizes two corners to a non-negative size. For example, a start of (50,80) and an end of
     * (20,100) give sw=-30, so sx=20 and sw=30, with sh=20, producing Rectangle(20,80,30,20).
     */
    private Rectangle createSelRectangle(Point startPoint, Point endPoint){
        int sx = startPoint.x;
        int sy = startPoint.y;
        int sw = endPoint.x - sx;
        int sh = endPoint.y - sy;

        if (sw < 0) {
            sx += sw;
            sw = -sw;
        }
        if (sh < 0) {
            sy += sh;
            sh = -sh;
        }
        return new Rectangle(sx, sy, sw, sh);
    }

    /**
     * Runs doSelection once more so the final pointer position counts. It then merges the temporary
     * selection into the editor's selection and clears the drag state.
     */
    public void endSelection() {
        // Updates the shape with the final pointer position before merging.
        doSelection();
        MDocument seldoc = medit.getSelectionDoc();
        MoleculeGraph selmol = seldoc.getMainMoleculeGraph();
        for (int i = 0; i < tmpSel.getObjectCount(); i++) {
            MObject o = tmpSel.getObject(i);
            // Structure atoms are merged atom by atom into the selection's main graph. Other
            // objects are added only if absent, which avoids duplicates on repeated selections.
            if (o instanceof MChemicalStruct) {
                MoleculeGraph g = ((MChemicalStruct)o).getMoleculeGraph();
                int na = g.getAtomCount();
                for (int j = 0; j < na; j++) {
                    MoleculeRelatedUtilities.selectAtom(g.getAtom(j), selmol);
                }
            } else if (!seldoc.contains(o)) {
                seldoc.addObject(o);
            }
        }
        // Items without a structure are copied into the selection by a separate step, since they
        // are not objects in tmpSel.
        NoStructure.addToSelection(medit.getDocument(), medit.getSelectionDoc());

        if (groupCreationDialogHandler != null && !selmol.isEmpty()) {
            groupCreationDialogHandler.showDialog();
        }
        medit.rationalizeSelection();

        // selFirst and textBSelFirst are left as they are. The next beginRectangleSelection
        // overwrites them.
        tmpSel.clear();
        selPoly = null;
        selRect = null;
        textBSelPoly = null;
    }


    /**
     * Drops the drag without merging anything into the editor's selection.
     */
    public void reset() {
        tmpSel.clear();
        selPoly = null;
        selRect = null;
        textBSelPoly = null;
    }

    /**
     * Draws whichever drag shape is active in the atom highlight color. The rectangle gets the
     * bracket style when a group dialog handler is set.
     */
    public void paintTemps1(Graphics2D g) {
        if (selPoly != null || selRect != null) {
            MolPainter painter = medit.getPainter();
            g.setColor(painter.getColors().getAtomHighlightColor());
            if (selPoly != null) {
                drawSel(g, selPoly, painter);
            }
            if (selRect != null) {
                drawSel(g, selRect, painter, groupCreationDialogHandler != null);
            }
        }
    }

    public void prepareMolPaint() {
        // All document objects are deselected first, so only objects in the two selection
        // documents end up marked as selected.
        medit.getDocument().selectAllObjects(false);
        MDocument seldoc = medit.getSelectionDoc();
        MoleculeGraph selmol = seldoc.getMainMoleculeGraph();
        MoleculeGraph tmpg = tmpSel.getMainMoleculeGraph();
        if (!seldoc.isEmpty() || !tmpSel.isEmpty()) {
            SelectionMolecule s = new SelectionMolecule();
            selmol.clonelesscopy(s);
            // The temporary atoms are fused into the copy only while the mouse is inside the
            // editor or a drag is running.
            if (medit.isMouseInside() || medit.isDragged()) {
                s.fuse(tmpg);
            }
            seldoc.selectAllObjects(true);
            tmpSel.selectAllObjects(true);
        }
    }

    /**
     * Returns true only if every point of the object lies inside the shape, so an object with zero
     * points counts as inside. Points are view-transformed and scaled by 1000 to match the shape's
     * coordinates.
     */
    private boolean isObjectInShape(MObject o, Shape shape) {
        int n = o.getPointCount();
        CTransform3D trot = (medit.getPainter().
                             getTransformations().getViewTransform());
        for (int i = 0; i < n; i++) {
            MPoint p = o.getPoint(i);
            DPoint3 pp = p.getLocation();
            // For an electron container, the owning atom's location is tested instead of the
            // point's location.
            if (o instanceof MElectronContainer) {
                pp = ((MElectronContainer) o).getAtom().getLocation();
            }
            trot.transform(pp);
            int x = (int) Math.
                    round(pp.x * 1000.0);
            int y = (int) Math.
                    round(pp.y * 1000.0);
            if (!shape.contains(x, y)) {
                return false;
            }
        }

        return true;
    }

    private boolean isAtomInShape(MolAtom atom, Shape shape) {
        DPoint3 atomLoc = atom.getLocation();
        return isPointInShape(shape, atomLoc);
    }

    /**
     * Applies the view transform to loc itself and then scales by 1000, matching the scaling in
     * getActualScreenPointerPos.
     */
    private boolean isPointInShape(Shape shape, DPoint3 loc) {
        medit.getPainter().getTransformations().viewTransform(loc);
        int x = (int) Math.
                 round(loc.x * 1000.0);
        int y = (int) Math.
                 round(loc.y * 1000.0);
        return shape.contains(x, y);
    }

    public boolean isSelecting() {
        return selRect != null || selPoly != null;
    }

    /**
     * Converts the scaled corners back to view units, applies the inverse view transform, and maps
     * them to graphics points with calcGP before drawing.
     */
    private static void drawSel(Graphics2D g, Rectangle r, MolPainter painter, boolean createGroup) {
        DPoint3 p1 = new DPoint3(r.x * 0.001,
                                 r.y * 0.001, 0);
        DPoint3 p2 = new DPoint3((r.x + r.width) * 0.001,
                                 (r.y + r.height) * 0.001, 0);
        CTransform3D t = painter.getTransformations().getInvViewTransform();
        t.transform(p1);
        t.transform(p2);
        painter.calcGP(p1);
        painter.calcGP(p2);
        // Bracket style: both vertical sides are drawn in full. The horizontal edges are drawn
        // only as short segments from each corner to dividing points computed with ratio 0.1.
        if (createGroup) {
            DPoint3 p3 = new DPoint3(p2.x, p1.y, 0);
            DPoint3 p4 = new DPoint3(p1.x, p2.y, 0);

            DPoint3 p5 = GeomUtil.calcDividingPoint(p1, p3, 0.1);
            DPoint3 p6 = GeomUtil.calcDividingPoint(p3, p1, 0.1);
            DPoint3 p7 = GeomUtil.calcDividingPoint(p2, p4, 0.1);
            DPoint3 p8 = GeomUtil.calcDividingPoint(p4, p2, 0.1);

            g.drawLine((int) Math.ceil(p1.x), (int) Math.ceil(p1.y), (int) Math.ceil(p1.x), (int) Math.ceil(p2.y));
            g.drawLine((int) Math.ceil(p2.x), (int) Math.ceil(p2.y), (int) Math.ceil(p2.x), (int) Math.ceil(p1.y));

            g.drawLine((int) Math.ceil(p1.x), (int) Math.ceil(p1.y), (int) Math.ceil(p5.x), (int) Math.ceil(p5.y));
            g.drawLine((int) Math.ceil(p3.x), (int) Math.ceil(p3.y), (int) Math.ceil(p6.x), (int) Math.ceil(p6.y));
            g.drawLine((int) Math.ceil(p2.x), (int) Math.ceil(p2.y), (int) Math.ceil(p7.x), (int) Math.ceil(p7.y));
            g.drawLine((int) Math.ceil(p4.x), (int) Math.ceil(p4.y), (int) Math.ceil(p8.x), (int) Math.ceil(p8.y));
        } else {
            // Plain style: four segments that close the rectangle.
            g.draw(new Line2D.Double(p1.x, p1.y, p2.x, p1.y));
            g.draw(new Line2D.Double(p2.x, p1.y, p2.x, p2.y));
            g.draw(new Line2D.Double(p2.x, p2.y, p1.x, p2.y));
            g.draw(new Line2D.Double(p1.x, p2.y, p1.x, p1.y));
        }
    }

    private static void drawSel(Graphics2D g, Polygon pg, MolPainter painter) {
        double prevx = 0, prevy = 0;
        DPoint3 p = new DPoint3();
        CTransform3D t = painter.getTransformations().getInvViewTransform();
        // Loops npoints+1 times, so j wraps back to vertex 0 on the last pass and closes the
        // outline.
        for (int i = 0; i <= pg.npoints; i++) {
            int j = i % pg.npoints;
            p.x = pg.xpoints[j] * 0.001;
            p.y = pg.ypoints[j] * 0.001;
            p.z = 0;
            t.transform(p);
            painter.calcGP(p);
            // The first pass only records the starting point, because there is no previous point
            // to draw from.
            if (i == 0) {
                ;
            } else if (i == pg.npoints) {
                // The closing edge, from the last vertex back to the first, is drawn in the
                // highlight color so it stands apart from the edges the user has traced.
                g.setColor(painter.getColors().getHighlightColor());
                g.draw(new Line2D.Double(prevx, prevy, p.x, p.y));
            } else {
                g.draw(new Line2D.Double(prevx, prevy, p.x, p.y));
            }
            prevx = p.x;
            prevy = p.y;
        }
    }

    /**
     * Writes, in order: a version byte of 0, the editor, the polygon vertex count (0 when there is
     * no polygon) followed by x,y pairs, a flag int, and the flagged fields. The text-box shapes
     * are not written.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeByte(0); // Version flag
        oos.writeObject(medit);

        if (selPoly != null) {
            oos.writeInt(selPoly.npoints);
            for (int i = 0; i < selPoly.npoints; i++) {
                oos.writeInt(selPoly.xpoints[i]);
                oos.writeInt(selPoly.ypoints[i]);
            }
        } else {
            oos.writeInt(0);
        }

        // Bit 1 marks selRect and bit 2 marks selFirst. For example, with both set f=3 and six
        // ints follow.
        int f = 0;
        if (selRect != null) {
            f |= 1;
        }
        if (selFirst != null) {
            f |= 2;
        }
        oos.writeInt(f);

        if ((f & 1) != 0) {
            oos.writeInt(selRect.x);
            oos.writeInt(selRect.y);
            oos.writeInt(selRect.width);
            oos.writeInt(selRect.height);
        }
        if ((f & 2) != 0) {
            oos.writeInt(selFirst.x);
            oos.writeInt(selFirst.y);
        }
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException,
            IOException {
        int version = ois.readByte();
        // Only version 0 is accepted. Any higher version byte is rejected.
        if (version > 0) {
            throw new IOException("Cannot deserialize sketcher object with future version (" +
                                  version + ")");
        }

        medit = (MolEditor) ois.readObject();
        // The temporary selection is not stored in the stream, so it is rebuilt empty from the
        // editor's document.
        tmpSel = MoleculeRelatedUtilities.createSelectionDoc(medit.getDocument());

        int n = ois.readInt();
        // A polygon written with zero vertices reads back as no polygon, which is the same as a
        // null polygon.
        if (n == 0) {
            selPoly = null;
        } else {
            int[] x = new int[n];
            int[] y = new int[n];
            for (int i = 0; i < n; i++) {
                x[i] = ois.readInt();
                y[i] = ois.readInt();
            }
            selPoly = new Polygon(x, y, n);
        }

        int f = ois.readInt();
        if ((f & 1) != 0) {
            int x = ois.readInt();
            int y = ois.readInt();
            int w = ois.readInt();
            int h = ois.readInt();
            selRect = new Rectangle(x, y, w, h);
        }
        if ((f & 2) != 0) {
            int x = ois.readInt();
            int y = ois.readInt();
            selFirst = new Point(x, y);
        }
    }
}
