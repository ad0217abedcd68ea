package beldetia.marvin.sketch;

import beldetia.marvin.paint.internal.MolPainter;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.sketch.util.tool.MoleculeRelatedUtilities;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * The editor's core, without Swing: the edited document, its selection and its painter. The
 * component that shows the document registers the editor as its mouse listener; a drag then runs
 * a rectangle or lasso selection, which the component shows by calling
 * {@link SelectUtil#prepareMolPaint()} before painting the molecule and
 * {@link SelectUtil#paintTemps1(java.awt.Graphics2D)} after.
 */
public class MolEditor implements MouseListener, MouseMotionListener, Serializable {
    private static final long serialVersionUID = 1L;

    private final MDocument document;
    private final MDocument selectionDoc;
    // The transforms follow the component's size and zoom, so the painter is set up anew.
    private transient MolPainter painter = new MolPainter();
    private final SelectUtil selectUtil;
    private final DPoint3 screenPointerPos = new DPoint3();
    private boolean mouseInside = false;
    private boolean dragged = false;
    private boolean lassoSelection = false;

    public MolEditor(MDocument document) {
        this.document = document;
        selectionDoc = MoleculeRelatedUtilities.createSelectionDoc(document);
        selectUtil = new SelectUtil(this);
    }

    public MDocument getDocument() {
        return document;
    }

    public MDocument getSelectionDoc() {
        return selectionDoc;
    }

    public MolPainter getPainter() {
        return painter;
    }

    public SelectUtil getSelectUtil() {
        return selectUtil;
    }

    /**
     * Chooses what a drag selects with: a lasso (true) or a rectangle (false).
     */
    public void setLassoSelection(boolean lasso) {
        lassoSelection = lasso;
    }

    /**
     * The pointer in view coordinates.
     */
    public DPoint3 getScreenPointerPos() {
        return new DPoint3(screenPointerPos);
    }

    /**
     * The pointer in the view coordinates of text boxes. They are painted with the painter's
     * transforms here, so it is the same point.
     */
    public DPoint3 getTextBoxScreenPointerPos() {
        return getScreenPointerPos();
    }

    public boolean isMouseInside() {
        return mouseInside;
    }

    public boolean isDragged() {
        return dragged;
    }

    /**
     * Brings the selection into a consistent state after a change: the bonds between selected
     * atoms are selected, and the selected flags of the document follow the selection document.
     */
    public void rationalizeSelection() {
        selectionDoc.getMainMoleculeGraph().regenBonds();
        document.selectAllObjects(false);
        selectionDoc.selectAllObjects(true);
    }

    private void setPointer(MouseEvent e) {
        MolPainterTransformations t = painter.getTransformations();
        DPoint3 p = new DPoint3(e.getX(), e.getY(), 0);
        t.invTransform(p);
        t.viewTransform(p);
        screenPointerPos.x = p.x;
        screenPointerPos.y = p.y;
        screenPointerPos.z = p.z;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        setPointer(e);
        dragged = false;
        if (lassoSelection) {
            selectUtil.beginPolygonSelection();
        } else {
            selectUtil.beginRectangleSelection();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        setPointer(e);
        dragged = true;
        if (selectUtil.isSelecting() && selectUtil.doSelection()) {
            e.getComponent().repaint();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        setPointer(e);
        if (selectUtil.isSelecting()) {
            selectUtil.endSelection();
            e.getComponent().repaint();
        }
        dragged = false;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        setPointer(e);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        mouseInside = true;
    }

    @Override
    public void mouseExited(MouseEvent e) {
        mouseInside = false;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
        painter = new MolPainter();
    }
}
