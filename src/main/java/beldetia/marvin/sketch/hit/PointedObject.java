/*
 * Describes what hit detection returns for a pointed item: the wrapped object, an optional point
 * position, and painting of its highlight marker.
 */
package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;

import java.awt.Graphics2D;

public interface PointedObject {

    /**
     * @return The object represented by this pointed object
     */
    Object getContainedObject();

    MPoint getContainedObjectMPointerPos();

    void paintMarker(Graphics2D g2d, MolPainterCommon common, MolPainterTransformations transformations, double pixelSize, MDocument doc);
}
