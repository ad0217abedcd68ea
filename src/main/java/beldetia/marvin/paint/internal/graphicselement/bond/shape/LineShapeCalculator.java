/*
 * Outlines a plain bond as one straight line stroked with the bond's line width and round caps.
 * The line runs along the x axis from the origin for the distance between the configured end
 * points, so the caller must put the shape in place.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

public class LineShapeCalculator implements ShapeCalculator {

    @Override
    public Shape getShape(MolBond bond, BondConfigurer configuration) {
        Point2D[] endpoints = configuration.getEndingPoints(bond);
        // Round caps reach half the width past both ends: length 20 with width 2 covers x from -1
        // to 21.
        return
                new BasicStroke(configuration.getLineWidth(bond), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND)
                    .createStrokedShape(
                            new Line2D.Double(
                                0.0,
                                0.0,
                                endpoints[0].distance(endpoints[1]),
                                0.0
                            )
                    );
    }
}
