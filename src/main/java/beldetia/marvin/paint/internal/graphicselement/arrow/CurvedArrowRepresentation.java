/*
 * Builds the view outline of an arc-shaped arrow whose sweep in degrees is kept as the arc angle,
 * optionally with only one head wing. getShape lays the arc out with the start at the origin and
 * the end at (length, 0), and carves a band of stroke thickness from a circle around the arc
 * center. It then adds the head, and the base class rotates and moves the result onto the real
 * points. getMObject writes the angle and head flag back to a polyline.
 */
package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MObject;
import beldetia.struc.graphics.MPolyline;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

class CurvedArrowRepresentation extends AbstractArrowRepresentation {

    static final Area EMPTY_AREA = new Area();
    /**
     * Sweep in degrees, 90 unless read from a polyline; a negative value turns the head an extra
     * half turn.
     */
    private double angle = 90;
    /**
     * True when the head flag is 2; then the lower head corner sits on the axis, so only one wing
     * is drawn.
     */
    private boolean isHalf;

    CurvedArrowRepresentation() {
        super();
    }

    CurvedArrowRepresentation(MPolyline mpl, MolPainterTransformations transformations){
        super(mpl,transformations);
        angle = mpl.getArcAngle();
        isHalf = mpl.getArrowFlags(1) == 2;
    }
    
    Shape getShape(final CTransform3DWrapper transformWrapper) {
        if(!hasStartAndEndPoint()){
            return EMPTY_AREA;
        }
        // Sweeps in [0, 1) become 0.5 and stay so in the field, so getMObject writes 0.5
        // afterwards; negative sweeps are left as they are.
        if (angle < 1 && angle >= 0) {
            angle = 0.5;
        }
        final double length = viewDistance(transformWrapper.getTransform());
        DPoint3 firstEndpoint = new DPoint3();
        DPoint3 secondEndpoint = new DPoint3(length, 0, 0);
        DPoint3 arcCenter = MPolyline.getArcCenter(firstEndpoint, secondEndpoint, angle);

        double scale = Math.abs(transformWrapper.getScale());
        double r = arcCenter.toPoint2D().distance(new Point2D.Double());

        // Arc2D measures angles with y pointing up, so the end point's direction from the center,
        // (length - x, -y), becomes atan2(y, length - x); it is turned into degrees below.
        double startAngle = Math.atan2(arcCenter.y - 0, length - arcCenter.x);
        double offset = thickness / 2 * scale;

        double widthAndHeight = 2 * (r + offset);
        Arc2D arc = new Arc2D.Double(arcCenter.x - r - offset, arcCenter.y - r - offset, widthAndHeight, widthAndHeight,
                startAngle * 180d / Math.PI, angle, Arc2D.CHORD);
        double circleWidthAndHeight = 2 * (r - offset);
        Ellipse2D circle = new Ellipse2D.Double(arcCenter.x - r + offset, arcCenter.y - r + offset, circleWidthAndHeight, circleWidthAndHeight);
        double bottomCoverWidthAndHeight = 2 * offset;
        Ellipse2D bottomCover = new Ellipse2D.Double(-offset, -offset, bottomCoverWidthAndHeight, bottomCoverWidthAndHeight);

        Rectangle2D baseLine = new Rectangle2D.Double(0, 0 - offset, length, thickness * scale);
        Rectangle2D clip = new Rectangle2D.Double(0 + offset, -offset, length, offset * 2);
        Rectangle2D clearHead = createClearHead(length, scale, offset);
        Area rotatedHead = createRotatedHead(length, scale, startAngle);
        
        // The CHORD arc minus the inner circle leaves a band 2 * offset wide along the arc.
        // Subtracting the circle after adding the base line also cuts away the line's part inside
        // it. The head and start cap are added last, so no subtraction removes them.
        Area area = new Area(arc);
        // Above 240 degrees a strip along the baseline just past the start is cut out, instead of
        // a baseline bar being added.
        if (Math.abs(angle) > 240) {
            area.subtract(new Area(clip));
        }
        else {
            area.add(new Area(baseLine));
        }
        area.subtract(new Area(circle));
        area.subtract(new Area(clearHead));
        area.add(rotatedHead);
        area.add(new Area(bottomCover));

        Path2D arrow = new Path2D.Double(area);
        return createTransformedShape(arrow, transformWrapper.getTransform());
    }

    /**
     * Square of side 4 * offset starting at (length - 1.8 offset, -1.8 offset), which clears the
     * band around the end point before the head goes on.
     */
    private Rectangle2D createClearHead(double length, double scale, double offset) {
        double clearHeadWidthAndHeight = thickness * 2 * scale;
        return new Rectangle2D.Double(length - offset * 1.8, -offset * 1.8, clearHeadWidthAndHeight, clearHeadWidthAndHeight);
    }

    @Override
    public Shape getShape(CTransform3D transform) {
        CTransform3DWrapper transformWrapper = new CTransform3DWrapper(transform);
        return getShape(transformWrapper);
    }

    @Override
    public MObject getMObject() {
        MPolyline arrow = initArrow();
        arrow.setArrowWidth(1, headWidth);
        arrow.setArrowLength(1, headLength);
        // The model object keeps the half head (flag 2, else 128) and the arc angle it was read with.
        arrow.setArrowFlags(1, isHalf ? 2 : 128);
        arrow.setArcAngle(angle);
        return arrow;
    }

    /**
     * Triangle with its tip at the end point and its base headLength plus thickness behind it,
     * turned about the tip by 0.95 of (PI/2 - startAngle); a startAngle of 0 gives 85.5 degrees.
     */
    Area createRotatedHead(final double length, final double scale, final double startAngle) {
        Path2D head = new Path2D.Double();
        double x = length - thickness * scale - headLength * scale;
        double y = -headWidth * scale / 2 - thickness * scale;
        head.moveTo(x, y);
        head.lineTo(length, 0);
        double headX = length - headLength * scale - thickness * scale;
        double heaxY = getRotatedHeadY(scale);
        head.lineTo(headX, heaxY);
        head.closePath();
        double headRotateAngle = Math.PI - startAngle - Math.PI / 2;
        if (angle < 0) {
            headRotateAngle -= Math.PI;
        }
        AffineTransform headRotate = AffineTransform.getRotateInstance(headRotateAngle * 0.95, length, 0);
        return new Area(head.createTransformedShape(headRotate));
    }

    private double getRotatedHeadY(double scale) {
        if (!isHalf) {
            return headWidth * scale / 2 + thickness * scale;
        }
        else {
            return 0;
        }
    }

    static class CTransform3DWrapper {

        private final CTransform3D transform;

        CTransform3DWrapper(CTransform3D transform) {
            this.transform = transform;
        }

        CTransform3D getTransform() {
            return transform;
        }

        double getScale() {
            return transform.getScale();
        }

    }

}
