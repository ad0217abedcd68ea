package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.canvas.layers.HighlightDisplayConstants;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MPoint;
import beldetia.struc.graphics.MPolyline;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

/**
 * Base for arrow representations. The start and end are kept in model coordinates. Each shape is
 * drawn along the positive X axis from (0, 0) in view units, then rotated and moved onto the
 * arrow.
 */
abstract class AbstractArrowRepresentation implements ArrowRepresentation {
    
    // 7.5 degrees in radians
    final static double SNAPPING_ANGLE = 0.1308996938995747;

    protected DPoint3 startPoint;
    protected DPoint3 endPoint;
    protected MPoint originalStartPoint;
    protected MPoint originalEndPoint;
    /**
     * These defaults are in model units and apply only when no MPolyline is given. They are
     * multiplied by the absolute transform scale when the shape is drawn.
     */
    protected double headLength = 0.6;
    protected double headWidth = 0.4;
    protected double thickness = 1 / 16.0;
    protected Color lineColor;
    protected List<Point2D> controlPoints = new LinkedList<Point2D>();

    public AbstractArrowRepresentation() {
        
    }
    
    /**
     * Create new instance from an existing MPolyline.
     * 
     * @param mpl the MPolyline object to create the arrow from
     * @param transformations a MolPainterTransformations object, 
     * used to transform the referenced points into control points
     */
    AbstractArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations) {
        // Only the head end (index 1) sizes are read; the values of the other end are not used.
        headLength = mpl.getArrowLength(1);
        headWidth = mpl.getArrowWidth(1);
        thickness = mpl.getThickness();

        // The polyline must have at least two points. The working ends are new DPoint3 objects,
        // and the MPoint objects are kept separately in the original fields.
        startPoint = new DPoint3(mpl.getPoints()[0].getLocation());
        endPoint = new DPoint3(mpl.getPoints()[1].getLocation());
        originalStartPoint = mpl.getPoints()[0];
        originalEndPoint = mpl.getPoints()[1];

        lineColor = mpl.getLineColor();
        
        // Control points come from the referenced points mapped through the given transformations,
        // not from the two ends.
        for (int i = 0; i < mpl.getPointRefCount(); i++) {
            MPoint mp = mpl.getPointRef(i, null);
            DPoint3 p = new DPoint3(mp.getLocation());
            controlPoints.add(transformations.transform(p));
        }
    }

    @Override
    public Shape getOptionalShape(CTransform3D transformation) {
        return new Area();
    }

    /**
     * Snaps the slope of the arrow to the closest multiple of {@link #SNAPPING_ANGLE}
     * and updates the end point accordingly. Close to the X axis only the y coordinate
     * of the end point is moved, otherwise only the x coordinate.
     */
    @Override
    public final void setEndpointToTheClosestRegularAngle() {
        // Example: 10 degrees rounds to segment 1 (7.5 degrees), sin 0.13 < 0.5, so only y moves,
        // to start.y + tan(7.5) * deltaX. 50 degrees rounds to 7 (52.5 degrees), sin 0.79, so only
        // x moves, to start.x + deltaY / tan(52.5). The limit 0.5 means within 30 degrees of the X
        // axis.
        double deltaY = endPoint.y - startPoint.y;
        double deltaX = endPoint.x - startPoint.x;
        double theta = Math.atan2(deltaY, deltaX);
        long actualSnappedSegment = Math.round(theta / SNAPPING_ANGLE);
        double sin = Math.sin(actualSnappedSegment * SNAPPING_ANGLE);
        double degreeOfTheCorner = 0.500;
        boolean endpointShouldMoveOnY = Math.abs(sin) < degreeOfTheCorner;
        if (endpointShouldMoveOnY) {
            double yOffset = sin / Math.cos(actualSnappedSegment * SNAPPING_ANGLE) * deltaX;
            endPoint.y = startPoint.y + yOffset;
        }
        else {
            double cos = Math.cos(actualSnappedSegment * SNAPPING_ANGLE);
            double xOffset = cos / sin * deltaY;
            endPoint.x = startPoint.x + xOffset;
        }

    }
    
    /**
     * Converts the start and end points of the arrow into view coordinates, transforms 
     * the shape towards the new start point, rotates it to set into preferred position. 
     * 
     * @param s the original shape of the arrow, drawn parallel to the X axis, starting at (0, 0)
     * @param transform the transformation describes the current transformation from model to view coordinates
     * @return the given Shape transformed apropriately
     */
    protected final Shape createTransformedShape(Path2D s, CTransform3D transform) {
        DPoint3 viwStart = new DPoint3(startPoint);
        transform.transform(viwStart);
        DPoint3 viwEnd = new DPoint3(endPoint);
        transform.transform(viwEnd);
        // The angle is taken in view space, so the shape follows the on-screen direction of the
        // arrow.
        double theta = Math.atan2(viwEnd.y - viwStart.y, viwEnd.x - viwStart.x);
        AffineTransform transformation = AffineTransform.getRotateInstance(theta, 0, 0);
        // preConcatenate makes the translation happen after the rotation. In the other order the
        // shape would be swung around the view origin.
        transformation.preConcatenate(AffineTransform.getTranslateInstance(viwStart.x, viwStart.y));
        return s.createTransformedShape(transformation);
    }

    @Override
    public Color getOptionalShapeColor() {
        return HighlightDisplayConstants.HIT_HINT_COLOR;
    }

    /**
     * The new polyline gets only the two end points; callers set the flags and head sizes.
     */
    protected final MPolyline initArrow() {
        return new MPolyline(new MPoint(startPoint), new MPoint(endPoint));
    }

    /**
     * Length of the arrow in view units, used as the X extent of the unrotated shape.
     */
    protected double viewDistance(CTransform3D transform) {
        DPoint3 viwStart = new DPoint3(startPoint);
        transform.transform(viwStart);
        DPoint3 viwEnd = new DPoint3(endPoint);
        transform.transform(viwEnd);
        return viwStart.distance(viwEnd);
    }

    @Override
    public final boolean hasStartAndEndPoint() {
        return startPoint != null && endPoint != null;
    }

    @Override
    public final void setStartPoint(DPoint3 point) {
        // The point is stored without copying, so later changes to the caller's object move the
        // arrow. The getters, by contrast, return copies.
        startPoint = point;
    }

    @Override
    public final void setEndPoint(DPoint3 point) {
        endPoint = point;
    }
    @Override
    public final DPoint3 getStartPoint() {
        if (startPoint == null) {
            return null;
        }
        return new DPoint3(startPoint);
    }
    @Override
    public final DPoint3 getEndPoint() {
        if (endPoint == null) {
            return null;
        }
        return new DPoint3(endPoint);
    }
    
    @Override
    public List<Point2D> getControlPoints() {
        // Returns the live list, so changes by the caller affect this representation.
        return controlPoints;
    }
    
    @Override
    public boolean isAvailableForReaction() {
        return false;
    }

    @Override
    public Color getColor() {
        return lineColor;
    }
    
    @Override
    public String getLabel() {
        return "";
    }
    
    @Override
    public boolean isPlusSignSupported() { return startPoint != null && endPoint == null; }
}
