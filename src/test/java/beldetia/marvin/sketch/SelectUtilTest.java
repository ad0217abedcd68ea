/*
 * Drives a MolEditor through mouse events dispatched on a plain AWT Canvas, then checks what its
 * SelectUtil draws during a drag and what ends up selected. showEditor fixes the painter's scale
 * and origin so model coordinates fall on known pixels and registers the editor as listener. mouse
 * feeds press, drag and release events. feedbackPixels renders the in-progress selection into an
 * image and counts one colour, and assertSelectedFirstTwo checks the document after release. Every
 * editor listens on the one shared canvas, so an editor is detached before another is shown on it.
 */
package beldetia.marvin.sketch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beldetia.formats.MolImporter;
import beldetia.marvin.paint.internal.ColorCollection;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.CTransform3D;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MoleculeGraph;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class SelectUtilTest {

    /** C-C at x = 0 and 1.5, and an O apart at x = 5. */
    private static final String MOLFILE = "\n  test\n\n"
            + "  3  1  0  0  0  0            999 V2000\n"
            + "    0.0000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    1.5000    0.0000    0.0000 C   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "    5.0000    0.0000    0.0000 O   0  0  0  0  0  0  0  0  0  0  0  0\n"
            + "  1  2  1  0  0  0  0\n"
            + "M  END\n";

    /**
     * Only an event source: nothing here puts it in a window. Every editor passed to showEditor
     * listens on it, which is why the serialization test removes the first editor's listeners
     * before showing the restored one.
     */
    private final Canvas canvas = new Canvas();

    /**
     * An editor shown on the canvas at 30 pixels per unit with the model origin at (100, 200): the
     * atoms are at the pixels (100, 200), (145, 200) and (250, 200).
     */
    private MolEditor showEditor(MolEditor editor) {
        // Worked positions: model x 1.5 gives 100 + 1.5·30 = 145 and x 5 gives 100 + 5·30 = 250,
        // while model y 0 stays on pixel row 200.
        editor.getPainter().setTransformations(new MolPainterTransformations(new CTransform3D(), 30, 100, 200));
        canvas.addMouseListener(editor);
        canvas.addMouseMotionListener(editor);
        return editor;
    }

    private void mouse(int id, int x, int y) {
        // Builds a primary-button event with time 0, no modifiers and click count 1 at (x, y).
        // Component.dispatchEvent delivers it right away to the registered listeners, so editor
        // state can be asserted on the next line.
        canvas.dispatchEvent(new MouseEvent(canvas, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * The selection document must hold exactly the two carbons and their bond, both carbons must
     * carry their selected flag, and the oxygen at pixel 250 must not.
     */
    private static void assertSelectedFirstTwo(MolEditor editor) {
        MoleculeGraph selection = editor.getSelectionDoc().getMainMoleculeGraph();
        MolAtom[] atoms = editor.getDocument().getMainMoleculeGraph().getAtomArray();
        assertEquals(2, selection.getAtomCount());
        assertEquals(1, selection.getBondArray().length);
        assertTrue(atoms[0].isSelected() && atoms[1].isSelected());
        assertFalse(atoms[2].isSelected());
    }

    /**
     * Paints the selection feedback and counts the pixels of a colour.
     */
    private static int feedbackPixels(MolEditor editor, Color color) {
        // A fresh TYPE_INT_RGB image starts with every pixel zero, so only what paintTemps1 draws
        // can change the count; 300 by 300 covers every drag used here.
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // prepareMolPaint runs before paintTemps1, the same order for every count.
        editor.getSelectUtil().prepareMolPaint();
        editor.getSelectUtil().paintTemps1(g);
        g.dispose();
        int n = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Only an exact packed-RGB match counts, so any blended edge pixel is left out.
                n += image.getRGB(x, y) == color.getRGB() ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void rectangleDragSelectsTheAtomsInside() throws Exception {
        MolEditor editor = showEditor(new MolEditor(new MDocument(MolImporter.importMol(MOLFILE))));
        ColorCollection colors = editor.getPainter().getColors();
        // Only this test sends MOUSE_ENTERED before the press; the lasso test starts straight with
        // MOUSE_PRESSED.
        mouse(MouseEvent.MOUSE_ENTERED, 85, 185);
        mouse(MouseEvent.MOUSE_PRESSED, 85, 185);
        mouse(MouseEvent.MOUSE_DRAGGED, 160, 215);
        // Worked count for the next check: the outline spans 160 − 85 + 1 = 76 columns and 215 −
        // 185 + 1 = 31 rows. Each vertical side gives its 2 corner pixels to the horizontal sides,
        // so 2·76 + 2·29 = 210 pixels.
        assertTrue(editor.isDragged());
        // The outline from (85, 185) to (160, 215): two sides of 76 pixels and two of 31 that share the corners.
        assertEquals(2 * 76 + 2 * 29, feedbackPixels(editor, colors.getAtomHighlightColor()));
        mouse(MouseEvent.MOUSE_RELEASED, 160, 215);
        // The released rectangle covers x 85 to 160 and y 185 to 215, which holds the carbon
        // pixels (100, 200) and (145, 200) but not the oxygen at (250, 200).
        assertFalse(editor.getSelectUtil().isSelecting());
        assertSelectedFirstTwo(editor);
    }

    @Test
    void lassoDragSelectsTheAtomsInside() throws Exception {
        MolEditor editor = showEditor(new MolEditor(new MDocument(MolImporter.importMol(MOLFILE))));
        // In lasso mode the press and each drag point become polygon vertices rather than
        // rectangle corners.
        editor.setLassoSelection(true);
        mouse(MouseEvent.MOUSE_PRESSED, 85, 185);
        mouse(MouseEvent.MOUSE_DRAGGED, 160, 185);
        mouse(MouseEvent.MOUSE_DRAGGED, 160, 215);
        mouse(MouseEvent.MOUSE_DRAGGED, 85, 215);
        // One press plus three drags gives exactly 4 vertices; the release is sent only after this
        // count.
        assertEquals(4, editor.getSelectUtil().selPoly.npoints);
        // The closing edge, back to the first vertex, is drawn in the highlight colour.
        assertTrue(feedbackPixels(editor, editor.getPainter().getColors().getAtomHighlightColor()) > 100);
        // Only lower bounds are asserted for both colours, since the exact pixel counts of the
        // polygon edges are not pinned down.
        assertTrue(feedbackPixels(editor, editor.getPainter().getColors().getHighlightColor()) >= 29);
        mouse(MouseEvent.MOUSE_RELEASED, 85, 215);
        // The lasso square spans the same region as the rectangle test, so the same two carbons
        // are selected.
        assertSelectedFirstTwo(editor);
    }

    @Test
    void selectionInProgressIsClonedAndSerialized() throws Exception {
        MolEditor editor = showEditor(new MolEditor(new MDocument(MolImporter.importMol(MOLFILE))));
        mouse(MouseEvent.MOUSE_PRESSED, 85, 185);
        // The drag stops at x 120, so at this point the rectangle covers only the first carbon at
        // pixel 100; the second is reached after restoring.
        mouse(MouseEvent.MOUSE_DRAGGED, 120, 215);
        SelectUtil selecting = editor.getSelectUtil();
        // The clone must hold an equal but distinct selRect.
        SelectUtil clone = (SelectUtil) selecting.clone();
        assertEquals(selecting.selRect, clone.selRect);
        assertNotSame(selecting.selRect, clone.selRect);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Writing the editor carries the document and the SelectUtil with its half-made
            // selRect through Java serialization.
            out.writeObject(editor);
        }
        MolEditor restored;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            restored = (MolEditor) in.readObject();
        }
        assertEquals(selecting.selRect, restored.getSelectUtil().selRect);
        assertEquals(3, restored.getDocument().getMainMoleculeGraph().getAtomCount());
        // The restored selection goes on from its first corner.
        canvas.removeMouseListener(editor);
        canvas.removeMouseMotionListener(editor);
        // The restored editor gets the painter transformation and listeners again. No new press is
        // sent, so the drag to (160, 215) extends the rectangle begun at (85, 185), and the
        // release selects both carbons.
        showEditor(restored);
        mouse(MouseEvent.MOUSE_DRAGGED, 160, 215);
        mouse(MouseEvent.MOUSE_RELEASED, 160, 215);
        assertSelectedFirstTwo(restored);
    }
}
