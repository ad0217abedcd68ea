package beldetia.marvin.paint.internal.graphicselement.line;

import beldetia.struc.CTransform3D;

import java.awt.Shape;

/**
 * Graphical representation of a line, made available via public API.
 */
public interface LineRepresentation {
    /**
     * Returns the union of the line's segment shapes, placed with the given transform.
     */
    Shape getShape(CTransform3D transform);
    
    //TODO maybe an unmodifiable list of points would be useful, or maybe not, since they are narrowly
    // relevant to the drawing methods
}
