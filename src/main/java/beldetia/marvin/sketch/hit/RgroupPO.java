/*
 * Represents a list of R-group molecules as a pointed object and paints their highlight. Painting
 * works on a copy of the caller's graphics with a scale-dependent stroke and the R-group highlight
 * colour. It fills a dot on every atom and highlights each bond through a bond wrapper. An R-group
 * painter then draws the bracket and the label, and the copy is disposed at the end. Equality and
 * hashing follow the molecule list.
 */
package beldetia.marvin.sketch.hit;

import beldetia.marvin.paint.internal.MolPainterCommon;
import beldetia.marvin.paint.internal.MolPainterTransformations;
import beldetia.marvin.paint.internal.RgroupPainter;
import beldetia.marvin.paint.internal.canvas.layers.HighlightDisplayConstants;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.List;

public class RgroupPO implements PointedObject {

    /**
     * The list is stored as given, so later changes the caller makes to it show up in painting and
     * in equality.
     */
    private final List<Molecule> rgroupMolecule;

    public RgroupPO(List<Molecule> rgroupMolecule) {
        this.rgroupMolecule = rgroupMolecule;
    }

    @Override
    public List<Molecule> getContainedObject() {
        return this.rgroupMolecule;
    }

    @Override
    public MPoint getContainedObjectMPointerPos() {
        return null;
    }

    @Override
    public void paintMarker(Graphics2D graphics2D, MolPainterCommon common, MolPainterTransformations transformations, double scale, MDocument doc) {
        // Working on a copy keeps the stroke and colour changes out of the caller's graphics; the
        // copy is disposed once painting ends.
        Graphics2D graphics = (Graphics2D) graphics2D.create();
        //graphics object used to highlight the R-group
        BasicStroke basicStroke =  new BasicStroke((float) (0.10266666666666667 * scale));
        // The stroke width scales linearly: at scale 30 it is about 0.10267·30 = 3.08.
        graphics.setStroke(basicStroke);
        graphics.setColor(HighlightDisplayConstants.RGROUP_HIGHLIGHT_COLOR);
        // An empty list paints no atoms or bonds, but the bracket and label steps below still run.
        for (Molecule molecule : rgroupMolecule) {
            highlightRgroupMoleculeAtoms(molecule, graphics, transformations, scale);
            highlightRgroupMoleculeBonds(molecule, graphics, common, transformations);
        }
        // The bracket and label come after the atoms and bonds, so they are drawn over them using
        // the same copied graphics.
        RgroupPainter rgroupPainter = new RgroupPainter(rgroupMolecule, graphics, transformations, common);
        rgroupPainter.paintBracket(doc);
        rgroupPainter.highlightRgroupLabel();
        graphics.dispose();
    }

    private void highlightRgroupMoleculeAtoms(Molecule molecule, Graphics2D graphics, MolPainterTransformations transformations, double scale) {
        // The radius is 0.308·scale, so at scale 30 each atom gets a filled circle 18.48 wide.
        double dotSize = 0.308 * scale;
        for (MolAtom atom : molecule.atoms()) {
            Point2D screenLoc = transformations.transform(atom.getLocation());
            // Subtracting the radius turns the atom's screen centre into the top-left corner of
            // the dot's bounding box.
            double screenX=screenLoc.getX() - dotSize;
            double screenY=screenLoc.getY() - dotSize;
            double screenHeight = 2*dotSize;
            double screenWidth = 2*dotSize;
            graphics.fill(new Ellipse2D.Double(screenX, screenY, screenWidth, screenHeight));
        }
    }

    private void highlightRgroupMoleculeBonds(Molecule molecule, Graphics2D graphics, MolPainterCommon common, MolPainterTransformations transformations) {
        for (MolBond bond : molecule.bonds()) {
            // A new bond wrapper for each bond reuses its highlight drawing instead of repeating
            // it here.
            BondPO bondPO = new BondPO(bond);
            bondPO.highlightBond(graphics, common, transformations);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RgroupPO rgroupPO = (RgroupPO) o;

        return rgroupMolecule != null ? rgroupMolecule.equals(rgroupPO.rgroupMolecule) : rgroupPO.rgroupMolecule == null;
    }

    @Override
    public int hashCode() {
        return rgroupMolecule != null ? rgroupMolecule.hashCode() : 0;
    }
}
