/*
 * Draws a bracket across a bond that leads from a link node to one of its outer atoms, placed one
 * third of the way along the bond from the link node. isApplicableTo and decorateBond both rely on
 * isOuterBondOfLinkNode, but decorateBond also requires more than one maximum repetition, so an
 * accepted bond can still get no bracket. The bracket is built once as a vertical shape around the
 * origin and then rotated and moved separately for each qualifying end.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.decorator;

import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * This class implements the decorator feature, which is rendering the brackets on the specified
 * bond in case of LinkNode atom.
 */
public class LinkNodeDecorator extends AbstractBondDecorator
{
    /**
     * Sine and cosine of 45 degrees are equal, which lets one value split a bracket arm into equal
     * x and y offsets.
     */
    private static final double SIN_AND_COS_45 = Math.sqrt(2) / 2;

    /**
     * This variable deals with the ratio of the brackets length and the space where the bracket 
     * shape should be draw, here 0.33 is the value.
     */
    private static final double bracketSidesRatio = 0.33;

    @Override
    public boolean isApplicableTo(MolBond bond)
    {
        MolAtom a1 = bond.getAtom1();
        MolAtom a2 = bond.getAtom2();

        // Each end is checked on its own, so the bond qualifies when either end is a link node
        // whose outer atom is the other end.
        return (a1.isLinkNode() && isOuterBondOfLinkNode(a1, a2)) || (a2.isLinkNode() && isOuterBondOfLinkNode(a2, a1));
    }

    @Override
    public void decorateBond(MolBond bond, BondConfigurer config, Graphics2D graphics)
    {
        Shape toDraw;
        Point2D[] points;
        Graphics2D newGraphics = (Graphics2D) graphics.create();
        
        newGraphics.setColor(getPaintingColorForDecorator(bond, config));

        /**
         * Half-height of the bracket: one third of the graphical bond length.
         */
        double size = config.getGraphicalBondLength() / 3;
        // The spine runs along local y through the origin; rotating by the bond angle maps local x
        // onto the bond, so the spine ends up perpendicular to the bond.
        Point2D.Double p1 = new Point2D.Double(0, -size);
        Point2D.Double p2 = new Point2D.Double(0, size);

        // The bracket line is half the bond's line width, but never thinner than 1.
        float strokeSize = Math.max(config.getLineWidth(bond) / 2f, 1f);
        
        toDraw = createBracketShape(p1, p2, strokeSize);        
        points = config.getEndingPoints(bond);

        // The link-node end is passed first, so the arms, which point toward negative local x,
        // face the link node; for ends (0,0) and (30,0) the bracket sits at x=10.
        if (bond.getAtom1().isLinkNode() 
                && bond.getAtom1().getMaxRepetitions() > 1 
                && isOuterBondOfLinkNode(bond.getAtom1(), bond.getAtom2()))
        {
            newGraphics.fill(getTransformedShapeToThirdWayOnLine(toDraw, points[0], points[1]));
        }
        if (bond.getAtom2().isLinkNode() 
                && bond.getAtom2().getMaxRepetitions() > 1 
                && isOuterBondOfLinkNode(bond.getAtom2(), bond.getAtom1()))
        {
            newGraphics.fill(getTransformedShapeToThirdWayOnLine(toDraw, points[1], points[0]));
        }

        newGraphics.dispose();
    }
    
    private Shape createBracketShape(Point2D startPoint, Point2D endPoint, float strokeSize)
    {
        // For size 10 the spine runs from y=-10 to y=10, so distance is 20, the arm length is 6.6
        // and the offset is about 4.67; the arms reach (-4.67,-14.67) and (-4.67,14.67).
        double distance = startPoint.distance(endPoint);
        double length = distance * bracketSidesRatio;
        double pointOffset = length * SIN_AND_COS_45;
        
        Point2D firstPoint = new Point2D.Double(
                startPoint.getX() - pointOffset, 
                startPoint.getY() - pointOffset);
        Point2D secondPoint = new Point2D.Double(startPoint.getX(), startPoint.getY());
        Point2D thirdPoint = new Point2D.Double(endPoint.getX(), endPoint.getY());
        Point2D fourthPoint = new Point2D.Double(
                endPoint.getX() - pointOffset, 
                endPoint.getY() + pointOffset);

        // The three stroked lines are merged into one area with round caps and joins, which is why
        // decorateBond fills the result instead of drawing it.
        Area a = new Area();
        Stroke stroke = new BasicStroke(strokeSize, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        
        Line2D line = new Line2D.Double(firstPoint, secondPoint);
        Line2D line2 = new Line2D.Double(secondPoint, thirdPoint);
        Line2D line3 = new Line2D.Double(thirdPoint, fourthPoint);
        
        a.add(new Area(stroke.createStrokedShape(line)));
        a.add(new Area(stroke.createStrokedShape(line2)));
        a.add(new Area(stroke.createStrokedShape(line3)));
        
        return a;
    }

    /**
     * The two outer-atom values are indices into a1's ligands, with -1 meaning the slot is empty;
     * the result is true only when a2 is the ligand at one of the filled slots.
     */
    private boolean isOuterBondOfLinkNode(MolAtom a1, MolAtom a2) 
    {
        int outer1 = a1.getLinkNodeOuterAtom(0);
        int outer2 = a1.getLinkNodeOuterAtom(1);

        return (outer1 != -1 && a1.getLigand(outer1) == a2) || (outer2 != -1 && a1.getLigand(outer2) == a2);
    }
}
