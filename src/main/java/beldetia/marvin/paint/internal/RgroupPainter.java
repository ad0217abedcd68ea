package beldetia.marvin.paint.internal;

import beldetia.marvin.paint.internal.graphics.mobject.MObjectPainter;
import beldetia.struc.MDocument;
import beldetia.struc.MPoint;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.RgMolecule;
import beldetia.struc.graphics.MBracket;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Paints the bracket and the label ("R1:") of an R-group definition, in the current colour and
 * stroke of the graphics.
 */
public class RgroupPainter {

	private final List<Molecule> members;
	private final Graphics2D g;
	private final MolPainterTransformations transformations;
	private final MolPainterCommon common;
	private final double scale;

	/**
	 * @param members the member molecules of the definition
	 */
	public RgroupPainter(List<Molecule> members, Graphics2D g, MolPainterTransformations transformations, MolPainterCommon common) {
		this.members = members;
		this.g = g;
		this.transformations = transformations;
		this.common = common;
		this.scale = Math.abs(transformations.getTransformScale());
	}

	/**
	 * @return the screen box of the members' atoms padded by half the scale, or null without atoms
	 */
	private Rectangle2D getBox() {
		Rectangle2D box = null;
		for (Molecule member : members) {
			for (MolAtom atom : member.atoms()) {
				Point2D p = transformations.transform(atom.getLocation());
				if (box == null) {
					box = new Rectangle2D.Double(p.getX(), p.getY(), 0, 0);
				} else {
					box.add(p);
				}
			}
		}
		double pad = 0.5 * scale;
		return box == null ? null : new Rectangle2D.Double(box.getX() - pad, box.getY() - pad, box.getWidth() + 2 * pad, box.getHeight() + 2 * pad);
	}

	/**
	 * Draws square brackets around the definition.
	 */
	public void paintBracket(MDocument doc) {
		Rectangle2D box = getBox();
		if (box == null) {
			return;
		}
		MBracket bracket = new MBracket(new MPoint(transformations.invTransform(new Point2D.Double(box.getMinX(), box.getMinY()))),
				new MPoint(transformations.invTransform(new Point2D.Double(box.getMaxX(), box.getMaxY()))), g.getColor());
		bracket.setType(1);
		new MObjectPainter().paint(g, doc, new PaintSettings(scale), transformations, bracket, false);
	}

	/**
	 * Writes the label of the definition in bold, left of its bracket.
	 */
	public void highlightRgroupLabel() {
		Rectangle2D box = getBox();
		if (box == null) {
			return;
		}
		String label = "R" + (getRgroupId() > 0 ? String.valueOf(getRgroupId()) : "") + ":";
		g.setFont(common.getFontSettingsFor(scale, g).getBoldFont());
		FontMetrics metrics = g.getFontMetrics();
		g.drawString(label, (float) (box.getMinX() - metrics.stringWidth(label) - 0.25 * scale),
				(float) (box.getCenterY() + metrics.getAscent() / 2.0));
	}

	/**
	 * @return the R-group number of the definition, 0 when the members are in none
	 */
	private int getRgroupId() {
		MoleculeGraph parent = members.isEmpty() ? null : members.get(0).getParent();
		if (parent instanceof RgMolecule) {
			RgMolecule rg = (RgMolecule) parent;
			for (int i = 0; i < rg.getRgroupCount(); i++) {
				for (int j = 0; j < rg.getRgroupMemberCount(i); j++) {
					if (rg.getRgroupMember(i, j) == members.get(0)) {
						return rg.getRgroupId(i);
					}
				}
			}
		}
		return 0;
	}
}
