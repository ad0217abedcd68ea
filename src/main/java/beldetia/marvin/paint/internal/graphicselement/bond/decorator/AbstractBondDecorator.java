package beldetia.marvin.paint.internal.graphicselement.bond.decorator;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolBond;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Implements some transformation features common to all bond decorators
 */
public abstract class AbstractBondDecorator implements BondDecorator 
{
    /**
     * Puts a graphical shape near to a bond (or the connectivity line between two points) to its
     * one-third position
     * 
     * @param toTransform is the shape what we want to move
     * @param firstPoint is the first point of the destination position
     * @param secondPoint is the second point of the destination position
     * @return with the transformed shape (does not modify the original shape 'toTransform')
     */
    protected Shape getTransformedShapeToThirdWayOnLine(Shape toTransform, Point2D firstPoint, Point2D secondPoint) 
    {
        // Point one third of the way from firstPoint to secondPoint; for example, (0,0) to (6,3)
        // gives (2,1).
        double xCoord = firstPoint.getX() + (secondPoint.getX() - firstPoint.getX()) / 3;
        double yCoord = firstPoint.getY() + (secondPoint.getY() - firstPoint.getY()) / 3;
        // The angle turns the shape's x-axis to run along the line from firstPoint toward
        // secondPoint, so argument order sets direction.
        double rotationAngle = Math.atan2(secondPoint.getY() - firstPoint.getY(), secondPoint.getX() - firstPoint.getX());

        return rotateAndTranslateShapeTo(toTransform, rotationAngle, xCoord, yCoord);
    }

    /**
     * Puts a graphical shape near to a bond (or the connectivity line between two points) to its
     * half-way position
     * 
     * @param toTransform is the shape what we want to move
     * @param firstPoint is the first point of the destination position
     * @param secondPoint is the second point of the destination position
     * @return with the transformed shape (does not modify the original shape 'toTransform')
     */
    protected Shape getTransformedShapeToHalfWayOnLine(Shape toTransform, Point2D firstPoint, Point2D secondPoint) 
    {
        // Midpoint of the two points; for example, (0,0) and (6,3) give (3,1.5). Swapping the
        // points keeps the position but turns the shape by 180 degrees.
        double xCoord = (firstPoint.getX() + secondPoint.getX()) / 2;
        double yCoord = (firstPoint.getY() + secondPoint.getY()) / 2;
        double rotationAngle = Math.atan2(secondPoint.getY() - firstPoint.getY(), secondPoint.getX() - firstPoint.getX());

        return rotateAndTranslateShapeTo(toTransform, rotationAngle, xCoord, yCoord);
    }

    /**
     * The shape must be built around the origin, because it is rotated about (0,0) before it is
     * moved.
     */
    private Shape rotateAndTranslateShapeTo(Shape toTransform, double rotationAngle, double xCoord, double yCoord) 
    {
        AffineTransform at = new AffineTransform();
        // With translate first and rotate second, the shape is rotated about its own origin and
        // then moved to (xCoord, yCoord).
        at.translate(xCoord, yCoord);
        at.rotate(rotationAngle, 0, 0);
        return at.createTransformedShape(toTransform);
    }

    /**
     * @return true if both atoms of the bond are selected, false otherwise
     */
    private boolean isBothAtomSelected(MolBond bond) 
    {
        return bond.getAtom1().isSelected() && bond.getAtom2().isSelected();
    }
    
    /**
     * @return the color, if the atoms of the bond are both selected the selection color is returned 
     * otherwise the bond color
     */
    protected Color getPaintingColorForDecorator(MolBond bond, BondConfigurer config) 
    {
        // Only a bond with both atoms selected gets the selection color. One selected atom is not
        // enough.
        if (isBothAtomSelected(bond))
        {
            return config.getSelectionColor();
        }
        return config.getForegroundColor();
    }
}
