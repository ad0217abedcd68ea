/*
 * Only an arc angle of exactly zero gives the straight representation; any other value, negative
 * included, gives the curved one.
 */
package beldetia.marvin.paint.internal.graphicselement.line;

import beldetia.struc.graphics.MPolyline;

public class LineRepresentationFactory {
    public static LineRepresentation createRepresentation(MPolyline polyline) {
        if (polyline.getArcAngle() == 0) {
            return new DefaultLineRepresentation(polyline);
        } else {
            return new CurvedLineRepresentation(polyline);
        }
    }
}
