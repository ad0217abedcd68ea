package beldetia.marvin.paint.internal.graphicselement.arrow;

import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MObject;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * Drawable form of an arrow. Points are in model coordinates and shapes are in view coordinates.
 */
public interface ArrowRepresentation {
    /**
     * Gets the arrow's Shape according to a given transformation.
     * 
     * @param transform the transformation for converting into view coordinates
     * @return The shape of an arrow to *paint*
     */
    public Shape getShape(CTransform3D transform);
    /**
     * Returns the additional shape, which indicates the semantics of the arrow,
     * like the incipient sink bond of an <code>MEFlow</code>.
     * This shape will be highlighted only in highlighter objects, not as a part of the arrow.
     * Defaults to empty area.
     * @param transformation the transformation for converting into view coordinates
     * @return the optional shape
     */
    public Shape getOptionalShape(CTransform3D transformation);
    /**
     * The optional shape filling color, defaults to highlight color.
     * 
     * @return the filling color of the optional shape
     */
    public Color getOptionalShapeColor();
    /**
     * Tells if the arrow has start and end points defined.
     * @return true, if the start and end points are set
     */
    public boolean hasStartAndEndPoint();
    /**
     * Sets the starting point of the arrow.
     * @param point the new start point
     */
    public void setStartPoint(DPoint3 point);
    /**
     * 
     * @param point Sets the ending point of the arrow.
     */
    public void setEndPoint(DPoint3 point);
    /**
     * 
     * @return the copy of the start point of the arrow in model coordinates
     */
    public DPoint3 getStartPoint();
    /**
     * 
     * @return the copy of the ending point of the arrow in model coordinates
     */
    public DPoint3 getEndPoint();
    /**
     * Model object for the current state. The classes in this package build a new MPolyline on
     * each call.
     */
    public MObject getMObject();
    /**
     * 
     * @return the points on which the shape of the arrow could be manipulated.
     */
    public List<Point2D> getControlPoints();
    /**
     * Whether the arrow can take part in a reaction; the abstract base answers false.
     */
    public boolean isAvailableForReaction();
    /**
     * Line color. It is null for instances created without an MPolyline.
     */
    public Color getColor();
    /**
     * @return the label of the arrow.
     * 
     * Will return an empty string, if no label set. 
     */
    public String getLabel();
    /**
     * Changes the end point of the arrow in model coordinates so that the arrow's direction
     * is the nearest regular angle to its actual rotation.
     */
    public void setEndpointToTheClosestRegularAngle();
    
    // Tells whether a plus sign can be shown while the arrow is being drawn.
    public boolean isPlusSignSupported();
}
