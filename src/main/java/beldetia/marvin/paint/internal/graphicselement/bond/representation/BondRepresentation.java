package beldetia.marvin.paint.internal.graphicselement.bond.representation;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * General interface of a bond.
 * Unifies the basic painting, providing the shape of the bond
 * and its bounding polygon.
 */
public interface BondRepresentation {

    /**
     * Paints itself on the given Graphics2D.
     * This method is different by the subclasses by the shape and its paint.
     *
     * @param g the Graphics2D that the bond will be painted on
     */
    void paint(Graphics2D g);

    /**
     * Returns the bounding polygon of the bond.
     * @return The bond's bounding polygon
     */
    Rectangle2D getBounds();
    
    /**
     * The smallest displayable shape that represents the bond.
     * @return The basic bond shape
     */
    Shape getBondShape();

}
