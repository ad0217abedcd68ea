/*
 * Outlines a wavy bond by stroking a straight x-axis line from the origin with a ZigZagStroke. The
 * line is as long as the distance between the configured end points. The stroke is built from the
 * bond's line width, the configured bold line width, and the fixed arguments 2.5 and true.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.marvin.paint.internal.graphicselement.bond.shape.stroke.ZigZagStroke;
import beldetia.struc.MolBond;

import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class ZigZagShapeCalculator implements ShapeCalculator {

    @Override
    public Shape getShape(MolBond bond, BondConfigurer configuration) {
        ZigZagStroke zigZagStroke =
                new ZigZagStroke(
                        configuration.getLineWidth(bond),
                        configuration.getBoldLineWidth(),
                        2.5,
                        true
                );
        // Only the length is taken from the end points, so the caller is left to move and rotate
        // the shape into place.
        Point2D[] endpoints = configuration.getEndingPoints(bond);
        return zigZagStroke.createStrokedShape(new Line2D.Double(0.0, 0.0, endpoints[0].distance(endpoints[1]), 0.0));
    }
}
