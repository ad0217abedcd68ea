/*
 * Dispatches feedback painting to the first highlighter in a fixed list whose accept returns true.
 * If none does, accept returns false and both paint methods draw nothing.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;

import java.awt.Graphics2D;
import java.util.Arrays;
import java.util.List;

public class MObjectHighlighter {

    /**
     * The order decides which highlighter wins when several accept the same object.
     * ElectronFlowHighlighter comes before ArrowHighlighter, which it extends, and the text box
     * and bracket highlighters sit before the broader ShapeHighlighter. The list is static and
     * shared by every instance, so creating an MObjectHighlighter, as PointHighlighter does,
     * creates no new highlighters.
     */
    private static List<Highlighter> highlighters = Arrays.asList(new TextBoxHighlighter(),
            new BracketHighlighter(),
            new ShapeHighlighter(),
            new ElectronFlowHighlighter(),
            new ArrowHighlighter(),
            new ElectronHighlighter(),
            new PointHighlighter()
    );

    public boolean accept(MObject o) {
        for (Highlighter highlighter : highlighters) {
            if (highlighter.accept(o)) {
                return true;
            }
        }
        return false;
    }

    public void paintSelectionFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o) {
        for (Highlighter highlighter : highlighters) {
            if (highlighter.accept(o)) {
                highlighter.paintSelectionFeedback(g, transformations, scale, o);
                return;
            }
        }
    }

    public void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc) {
        for (Highlighter highlighter : highlighters) {
            if (highlighter.accept(o)) {
                highlighter.paintHighlightFeedback(g, transformations, scale, o, doc);
                return;
            }
        }
    }

}
