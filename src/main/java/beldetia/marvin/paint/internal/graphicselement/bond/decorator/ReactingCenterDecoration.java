package beldetia.marvin.paint.internal.graphicselement.bond.decorator;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * This class implements the decorator feature, which renders the reacting center on the specified
 * bond.
 */
public class ReactingCenterDecoration extends AbstractBondDecorator
{
    /**
     * This variable deals with the ratio of the shape size and the space between the shape parts,
     * here 0.33 is the value.
     */
    private static final double sizeSpaceRatio = 0.33;
    /**
     * Set in getReactingCenterDecoratorShape before any create* helper runs. The helpers read it
     * and depend on that order.
     */
    Stroke stroke;

    @Override
    public boolean isApplicableTo(MolBond bond)
    {
        // True when any of the four bits in 0xf000 is set.
        return (bond.getFlags() & 0xf000) > 0;
    }

    @Override
    public void decorateBond(MolBond bond, BondConfigurer config, Graphics2D graphics)
    {
        Shape toDraw;
        
        toDraw = getReactingCenterDecoratorShape(bond, config);
        Graphics2D newGraphics = (Graphics2D) graphics.create();

        newGraphics.setColor(getPaintingColorForDecorator(bond, config));
        newGraphics.fill(getTransformedShapeToHalfWayOnLine(toDraw, config.getEndingPoints(bond)[0], config.getEndingPoints(bond)[1]));
        newGraphics.dispose();

    }

    private Shape getReactingCenterDecoratorShape(MolBond bond, BondConfigurer config)
    {
        Shape decoratorShape = null;
        
        // reacting center bits of the bond flags
        int rcFlag = (bond.getFlags() & 0xf000);
        
        // Half of the larger of the configured bond length and the on-screen distance between the
        // end points. For example, 30 and 20 give size 15 and spacing 4.95.
        double size = Math.max(config.getGraphicalBondLength() / 2f, config.getEndingPoints(bond)[0].distance(config.getEndingPoints(bond)[1]) / 2f);

        double spacing = size * sizeSpaceRatio;
        
        double lineThickness = config.getLineWidth(bond);
        stroke = new BasicStroke((float) lineThickness, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        // A vertical segment of length size centered on the origin. After rotation it crosses the
        // bond at right angles.
        Line2D line = new Line2D.Double(new Point2D.Double(0, -(size / 2f)), new Point2D.Double(0, (size / 2f)));
        switch (rcFlag)
        {
            // The handled values are 1 to 5 in the masked bits, that is 0x1000 to 0x5000.
            case 4096:
                decoratorShape = createReactingCenterShape(size, spacing);
                break;
            case 8192:
                decoratorShape = createTwoParalellLines(size, spacing);
                break;
            case 12288:
                decoratorShape = stroke.createStrokedShape(line);
                break;
            case 16384:
                decoratorShape = createThreeParalellLines(size, spacing);
                break;
            case 20480:
                decoratorShape = createCrossedLines(size, spacing);
                break;
            default:
                // Any other masked value gets an empty Area, so nothing visible is painted.
                decoratorShape = new Area();
        }
        return decoratorShape;
    }

    /**
     * @param size is the total size and the fixed point
     * @param spacing is an additional parameter, the space between the parts of the shape
     * @return with the new Shape
     */
    private Shape createTwoParalellLines(double size, double spacing)
    {
        Area a = new Area();
        
        // Two lines across the bond, spacing apart and centered on the origin.
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(-spacing / 2f, -size / 2f, -spacing / 2f, size / 2f))));
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(spacing / 2f, -size / 2f, spacing / 2f, size / 2f))));

        return a;
    }

    /**
     * @param size is the total size and the fixed point
     * @param spacing is an additional parameter, the space between the parts of the shape
     * @return with the new Shape
     */
    private Shape createCrossedLines(double size, double spacing)
    {
        Area a = new Area();
        
        // Two diagonals form an X. Each spans spacing in width and size in height.
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(-spacing / 2f, -size / 2f, spacing / 2f, size / 2f))));
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(spacing / 2f, -size / 2f, -spacing / 2f, size / 2f))));

        return a;
    }

    /**
     * @param size is the total size and the fixed point
     * @param spacing is an additional parameter, the space between the parts of the shape
     * @return with the new Shape
     */
    private Shape createThreeParalellLines(double size, double spacing)
    {
        Area a = new Area();
        
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(-spacing / 2f, -size / 2f, -spacing / 2f, size / 2f))));
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(0, -size / 2f, 0, size / 2f))));
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(spacing / 2f, -size / 2f, spacing / 2f, size / 2f))));

        return a;
    }

    /**
     * @param size is the total size and the fixed point which is the middle of the bond
     * @param spacing is an additional parameter, the space between the parts of the shape
     * @return with the new Shape
     */
    private Shape createReactingCenterShape(double size, double spacing)
    {
        AffineTransform at;
        Area a = new Area();
        
        a.add(new Area(createTwoParalellLines(size, spacing)));
        // Two bars of length size/2 along the bond axis, 0.75 * spacing above and below the
        // center.
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(-size / 4f, spacing * 0.75, size / 4f, spacing * 0.75))));
        a.add(new Area(stroke.createStrokedShape(new Line2D.Double(-size / 4f, -spacing * 0.75, size / 4f, -spacing * 0.75))));

        at = new AffineTransform();
        // Horizontal shear, x' = x - 0.26 * y, which slants the whole figure.
        at.shear(-0.2617993877991494, 0.0);

        return at.createTransformedShape(a);
    }
}
