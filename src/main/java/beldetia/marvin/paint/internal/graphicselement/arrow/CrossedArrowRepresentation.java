/*
 * Builds the view outline of a straight arrow with an X cross at its midpoint, and writes it back
 * as a polyline flagged 64. The outline is drawn along the X axis from the origin in view units.
 * The base class then rotates and moves it onto the start and end points.
 */
package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.CTransform3D;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MPolyline;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

class CrossedArrowRepresentation extends AbstractArrowRepresentation {
    
    CrossedArrowRepresentation() {
        super();
    }
    
    CrossedArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations) {
        super(mpl,transformations);
    }
        
    @Override
    public Shape getShape(CTransform3D transform) {
        if (startPoint == null || endPoint == null) {
            return new Area();
        }

        Path2D arrow = new Path2D.Double();

        double scale = Math.abs(transform.getScale());
        double length = viewDistance(transform);
        // Shaft and head form one closed outline, with the head wings reaching headWidth/2 past
        // the shaft edges.
        arrow.moveTo(length - headLength * scale, -thickness / 2 * scale);
        arrow.lineTo(0, -thickness / 2 * scale);
        arrow.lineTo(0, thickness / 2 * scale);
        arrow.lineTo(length - headLength * scale, thickness / 2 * scale);
        arrow.lineTo(length - headLength * scale, +thickness / 2 * scale + headWidth / 2 * scale);
        arrow.lineTo(length, 0);
        arrow.lineTo(length - headLength * scale, -thickness / 2 * scale - headWidth / 2 * scale);
        arrow.closePath();

        // Half a bar's length, capped at 7/8 of a model unit; scale 20 and length 200 give
        // min(33.3, 17.5) = 17.5.
        double crossLength = Math.min(length / 6, 7.0 / 8.0 * scale);

        Path2D cross = new Path2D.Double(new Rectangle2D.Double(length / 2 - crossLength, -thickness / 2 * scale, 2 * crossLength, thickness * scale));
        
        // Turning the bar 45 degrees, then turning that copy 90 more, gives bars at 45 and 135
        // degrees, appended as separate unconnected subpaths.
        cross = new Path2D.Double(cross.createTransformedShape(AffineTransform.getRotateInstance(Math.PI / 4, length / 2, 0)));
        arrow.append(cross, false);

        cross = new Path2D.Double(cross.createTransformedShape(AffineTransform.getRotateInstance(Math.PI / 2, length / 2, 0)));
        arrow.append(cross, false);

        return createTransformedShape(arrow,transform);
    }

    @Override
    public MObject getMObject() {
        MPolyline arrow = initArrow();
        // The factory maps flag 64 back to this class.
        arrow.setArrowFlags(1, 64);
        arrow.setArrowWidth(1, headWidth);
        arrow.setArrowLength(1, headLength);
        return arrow;
    }
    
}
