/*
 * Maps a model object to its representation by type. MRoundedRectangle is tested before
 * MRectangle, so an object matching both gets rounded corners. Any other type gives null, which
 * callers must handle.
 */
package beldetia.marvin.paint.internal.graphicselement.shape;

import beldetia.struc.MObject;
import beldetia.struc.graphics.MEllipse;
import beldetia.struc.graphics.MRectangle;
import beldetia.struc.graphics.MRoundedRectangle;

public class ShapeRepresentationFactory {
    public static ShapeRepresentation getRepresentationFor(MObject o) {
        if (o instanceof MEllipse) {
            return new EllipseRepresentation(o);

        } else if (o instanceof MRoundedRectangle) {
            return new RoundedRectangleRepresentation(o);

        } else if (o instanceof MRectangle) {
            return new RectangleRepresentation(o);
        }

        return null;
    }
}
