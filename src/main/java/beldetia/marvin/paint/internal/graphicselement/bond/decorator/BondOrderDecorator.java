/*
 * Writes a small numbered circle on bonds that touch an R-atom, showing which position the bond
 * holds among that atom's bonds. decorateBond checks the visibility settings and that the
 * document's main molecule graph is an RgMolecule, then calls paintOrder once for each R-atom end
 * whose R-group is defined, or for every R-atom end when undefined ones are allowed. paintOrder
 * places the circle one third of the way along the bond from the R-atom, fills it white and writes
 * the number inside, grey and black normally, or pink and red when the number exceeds the
 * R-group's highest attachment point order.
 */
package beldetia.marvin.paint.internal.graphicselement.bond.decorator;

import beldetia.common.util.tex.FontType;
import beldetia.marvin.paint.internal.graphicselement.bond.BondConfigurer;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.RgMolecule;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

public class BondOrderDecorator extends AbstractBondDecorator 
{
    @Override
    public boolean isApplicableTo(MolBond bond) 
    {
        // True when either end atom is an R-atom.
        return bond.getAtom1().getAtno() == MolAtom.RGROUP  
                || bond.getAtom2().getAtno() == MolAtom.RGROUP;
    }

    @Override
    public void decorateBond(MolBond bond, BondConfigurer config, Graphics2D graphics) 
    {
        // Returning here comes before the graphics copy is made, so there is nothing to dispose.
        if (!config.isLigandOrderVisible()) 
        {
            return;
        }
        
        // Color and font changes go to this copy so they do not leak into the caller's graphics;
        // it is disposed at the end.
        final Graphics2D newGraphics = (Graphics2D) graphics.create();
        MoleculeGraph mol = bond.getParent().getDocument().getMainMoleculeGraph();
        
        // A bond accepted by isApplicableTo still gets no label here when the main graph is not an
        // RgMolecule; the cast in paintOrder depends on this check.
        if (mol instanceof RgMolecule) 
        {
            // Both ends are tested on their own, so a bond joining two R-atoms can get two
            // circles, one near each end.
            if (bond.getAtom1().getAtno() == MolAtom.RGROUP && 
                    (((RgMolecule) mol).findRgroupIndex(bond.getAtom1().getRgroup()) >= 0 
                    || config.isLigandOrderVisibleForUndefined())) 
            {
                paintOrder(bond, config, newGraphics, bond.getAtom1());
            }
            if (bond.getAtom2().getAtno() == MolAtom.RGROUP &&  
                    (((RgMolecule) mol).findRgroupIndex(bond.getAtom2().getRgroup()) >= 0 
                    || config.isLigandOrderVisibleForUndefined())) 
            {
                paintOrder(bond, config, newGraphics, bond.getAtom2());
            }
        }

        newGraphics.dispose();
    }

    private void paintOrder(MolBond bond, BondConfigurer config, final Graphics2D newGraphics, MolAtom atom) 
    {
        final List<MolBond> atomBonds = Arrays.asList(atom.getBondArray());
        // An R-atom with a single bond gets no number.
        if (atomBonds.size() > 1) 
        {
            Shape circle;
            Point2D[] points;

            // The order is the 1-based position of this bond in the atom's bond array, so the
            // third bond of an atom is labelled "3".
            int order = atomBonds.indexOf(bond) + 1;
            RgMolecule rgMolecule = ((RgMolecule) bond.getParent().getDocument().getMainMoleculeGraph()); 
            int rgOrder = rgMolecule.getMaxAttachmentPointOrder(atom.getRgroup());


            Rectangle2D orderBounds = config.getFontSettings().getBounds(String.valueOf(order), FontType.Small);
            double ascent = config.getFontSettings().getAscent(String.valueOf(order), FontType.Small);
            double descent = config.getFontSettings().getDescent(String.valueOf(order), FontType.Small);

            // The radius is half the ascent of the digits, so the circle's diameter equals the
            // text ascent.
            double r = ascent / 2f;
            circle = new Ellipse2D.Double(-r, -r, 2 * r, 2 * r);

            points = config.getEndingPoints(bond);
            // The R-atom end is always passed first, so the third-way point is measured from it;
            // for ends (0,0) and (30,0) with the R-atom at the second end, the centre lands at
            // (20,0).
            if (bond.getAtom1().equals(atom)) 
            {
                circle = getTransformedShapeToThirdWayOnLine(circle, points[0], points[1]);
            } 
            else 
            {
                circle = getTransformedShapeToThirdWayOnLine(circle, points[1], points[0]);
            }

            newGraphics.setColor(Color.WHITE);
            newGraphics.fill(circle);
            // With rgOrder 2 and three bonds on the atom, bonds 1 and 2 come out grey and black
            // while bond 3 comes out pink and red; when rgOrder is at least the bond count, no
            // bond is highlighted.
            if (rgOrder < (atom.getBondCount()) && order > rgOrder) 
            {
                newGraphics.setColor(Color.PINK);
            } 
            else 
            {
                newGraphics.setColor(Color.GRAY);
            }
            newGraphics.draw(circle);
            if (rgOrder < (atom.getBondCount()) && order > rgOrder) 
            {
                newGraphics.setColor(Color.RED);                                
            }
            else 
            {
                newGraphics.setColor(Color.BLACK);
            }
            newGraphics.setFont(config.getFontSettings().getSmallFont());
                                    
            // The text is centred horizontally by its width, and the baseline is set (ascent -
            // descent)/2 below the centre; with ascent 8 and descent 2 the baseline is 3 below, so
            // the glyphs span from 5 above to 5 below the centre.
            double orderX = circle.getBounds2D().getCenterX();
            double orderY = circle.getBounds2D().getCenterY();
            orderX -= orderBounds.getWidth() / 2.0;
            orderY += (ascent - descent) / 2f;
                                        
            newGraphics.drawString(String.valueOf(order), (float) orderX, (float) orderY);
        }
    }
}
