package beldetia.marvin.paint.internal.graphicselement.bond.paint.strategies;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Used only for image-related functions.
 * Implements additional steps for those {@link Graphics} implementations, which have no gradient support.
 * An inhomogen bond is drawn with two plain colours instead of a gradient.
 */
public class GradientUnsupportedPaintStrategy implements PaintStrategy {

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(final Graphics graphics, final Shape shape, final Point2D[] endpoints, final Paint paint) {
        // Works on a copy because fillInhomogenBond narrows the clip; disposing the copy leaves
        // the caller's clip and paint as they were.
        Graphics2D g2d = (Graphics2D) graphics.create();
        if (paint instanceof GradientPaint) {
            GradientPaint gradientPaint = (GradientPaint) paint;
            Color c1 = gradientPaint.getColor1();
            Color c2 = gradientPaint.getColor2();
            fillInhomogenBond(shape, endpoints, g2d, c1, c2);
        } else if (paint instanceof LinearGradientPaint) {
            Color[] colors = ((LinearGradientPaint) paint).getColors();
            // Only the first and last colour stops are used; any colours in between are not drawn.
            Color c1 = colors[0];
            Color c2 = colors[colors.length - 1];
            fillInhomogenBond(shape, endpoints, g2d, c1, c2);
        } else {
            g2d.setPaint(paint);
            g2d.fill(shape);
        }
        g2d.dispose();
    }

    /**
     * Expects at least two endpoints. The first endpoint's half gets c1 and the rest gets c2.
     */
    private void fillInhomogenBond(final Shape shape, final Point2D[] endpoints,
                                   final Graphics2D g2d, final Color c1, final Color c2) {
        double distance = endpoints[0].distance(endpoints[1]);
        //the bond polygon is filled with a homogene color, to create a uniform border
        g2d.setPaint(c2);
        g2d.fill(shape);

        // The radius is half the bond length, so the circle around endpoint 0 reaches exactly the
        // midpoint. For a 40-unit bond, r = 20 and the clip box is 40 by 40, centred on endpoint
        // 0.
        double r = distance / 2;
        // c1 must be filled after c2 so that it covers the c2 fill only inside the circle.
        g2d.setPaint(c1);
        //clipping to a circle around the first endpoint that reaches the middle of the bond
        Shape ellipse = new Ellipse2D.Double(endpoints[0].getX() - r, endpoints[0].getY() - r, 2 * r, 2 * r);
        // clip intersects with any clip already set, so the circle narrows the caller's clip
        // rather than replacing it.
        g2d.clip(ellipse);
        g2d.fill(shape);
    }
}
