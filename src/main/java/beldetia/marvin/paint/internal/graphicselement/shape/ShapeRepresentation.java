package beldetia.marvin.paint.internal.graphicselement.shape;

import beldetia.struc.CTransform3D;

import java.awt.Shape;

/**
 * Graphical representation of a drawable object, made available via public API. The shapes are built
 * in a local coordinate system of the object and then placed according to the given transform.
 */
public interface ShapeRepresentation {
    /**
     * Returns the unfilled outline shape for the given transform.
     */
    Shape getOutline(CTransform3D transform);

    /**
     * Returns the filled shape for the given transform.
     */
    Shape getFill(CTransform3D transform);
}
