package beldetia.marvin.paint.internal.graphicselement.bond.paint.strategies;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * Default paint strategy.
 * On-screen display supports gradient paints, so the {@link Graphics2D#fill(Shape)} is applicable.
 *
 */
public class GradientSupportedPaintStrategy implements PaintStrategy {

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(Graphics graphics, Shape shape, Point2D[] endpoints, Paint paint) {
        // Painting goes through a copy of the graphics so the paint change never leaks back to the
        // caller; the copy is disposed after filling.
        Graphics2D g2d = (Graphics2D) graphics.create();
        g2d.setPaint(paint);
        g2d.fill(shape);
        g2d.dispose();
    }
}
