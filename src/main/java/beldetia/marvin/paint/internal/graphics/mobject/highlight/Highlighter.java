/*
 * Contract for per-type feedback painters: accept tells whether an object is handled, and the two
 * paint methods draw its selection or highlight feedback.
 */
package beldetia.marvin.paint.internal.graphics.mobject.highlight;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;

import java.awt.Graphics2D;

interface Highlighter {

    boolean accept(MObject o);

    void paintSelectionFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o);

    void paintHighlightFeedback(Graphics2D g, MolPainterTransformations transformations, double scale, MObject o, MDocument doc);
}
