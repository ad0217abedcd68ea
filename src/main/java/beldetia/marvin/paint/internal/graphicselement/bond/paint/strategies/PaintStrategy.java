package beldetia.marvin.paint.internal.graphicselement.bond.paint.strategies;

import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * Interface for different strategies to paint the bond on various {@link Graphics} implementations.
 * Used by {@link beldetia.marvin.paint.internal.graphicselement.bond.representation.BondRepresentation}.
 *
 */
public interface PaintStrategy {

    /**
     * Applies all the actions required for painting the given bond.
     *
     * @param graphics the graphics on which to paint the bond
     * @param shape the full representation of the bond
     * @param endpoints the coordinates of the endpoints of the bond
     * @param paint the paint to paint with
     */
    void execute(Graphics graphics, Shape shape, Point2D[] endpoints, Paint paint);
}
