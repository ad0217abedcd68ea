/*
 * Wraps another ShapeCalculator and cuts evenly spaced vertical gaps out of its shape to make a
 * hashed bond. Each gap is spacing wide and as tall as the bond length, centred on the x axis.
 * Gaps are placed from the far end back toward x = 0.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.shape;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolBond;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class HashedShapeCalculator implements ShapeCalculator {

    /**
     * The calculator whose outline gets cut; its shape is expected to lie along the x axis.
     */
    final ShapeCalculator delegate;
    public HashedShapeCalculator(ShapeCalculator delegate) {
        this.delegate = delegate;
    }

    @Override
    public Shape getShape(MolBond bond, BondConfigurer configuration) {
        Shape s = delegate.getShape(bond, configuration);
        double hashWidth = configuration.getHashWidth(bond);
        double spacing = configuration.getHashSpacing();

        Area spaces = new Area();
        Point2D[] endingPoints = configuration.getEndingPoints(bond);
        // If the length is no more than hashWidth, the loop never runs and the shape comes back
        // uncut, as an Area.
        double length = endingPoints[0].distance(endingPoints[1]);
        // For length 10, hashWidth 2 and spacing 1, the gaps are 7-8, 4-5 and 1-2. This leaves
        // solid pieces at 8-10, 5-7, 2-4 and 0-1.
        for (double step = hashWidth; step < length; step += hashWidth + spacing) {
            Area space =
                    new Area(new Rectangle2D.Double(
                            length - step - spacing,
                            0 - length / 2.0,
                            spacing,
                            length
                    ));
            // The first strip becomes the accumulator; later strips are added to it.
            if (spaces.isEmpty()) {
                spaces = space;
            } else {
                spaces.add(space);
            }
        }
        Area result = new Area(s);
        result.subtract(spaces);

        return result;
    }
}
