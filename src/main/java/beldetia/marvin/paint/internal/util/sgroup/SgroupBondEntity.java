package beldetia.marvin.paint.internal.util.sgroup;

import beldetia.struc.DPoint3;
import beldetia.struc.MolBond;
import beldetia.struc.sgroup.SgroupAtom;

import java.awt.Color;
import java.util.Objects;

/**
 * A bond between two S-group atoms, drawn as a bent line whose route depends on its type: 0 closes
 * a cyclic chain under its lane, 1 and 2 bridge over the lane (1 within a lane, 2 across lanes or
 * chains), 3 leads a chain from the end of one lane to the start of the next. Equal entities have
 * the same ends and bond.
 */
class SgroupBondEntity {

	/**
	 * How far a bridge rises over its lane in model units, and how much more for each shift level.
	 */
	private static final double BRIDGE_HEIGHT = 0.8;
	private static final double LEVEL_STEP = 0.4;

	private final SgroupAtom from;
	private final SgroupAtom to;
	private final int type;
	private final MolBond bond;
	private Color color;
	private int shiftValue;

	SgroupBondEntity(SgroupAtom from, SgroupAtom to, int type, MolBond bond) {
		this.from = from;
		this.to = to;
		this.type = type;
		this.bond = bond;
	}

	SgroupAtom getFrom() {
		return from;
	}

	SgroupAtom getTo() {
		return to;
	}

	int getType() {
		return type;
	}

	/**
	 * The colour of a bridge across lanes or chains; null for the other types.
	 */
	Color getColor() {
		return color;
	}

	void setColor(Color color) {
		this.color = color;
	}

	int getShiftValue() {
		return shiftValue;
	}

	/**
	 * Raises the bridge one level, over the bridges it overlaps.
	 */
	void shiftUp() {
		shiftValue++;
	}

	/**
	 * A bond is selected when both its atoms are.
	 */
	boolean isSelected() {
		return bond.getAtom1().isSelected() && bond.getAtom2().isSelected();
	}

	/**
	 * A bond is highlighted when it leads out of the selection: one of its atoms is selected.
	 */
	boolean isHighlighted() {
		return bond.getAtom1().isSelected() != bond.getAtom2().isSelected();
	}

	/**
	 * The route of the line in model coordinates, from the first atom to the second; the y axis
	 * points up.
	 */
	DPoint3[] getPoints() {
		DPoint3 a = from.getLocation();
		DPoint3 b = to.getLocation();
		if (type == 3) {
			// out to the right of the lane's end, down to half way, back to the left of the next
			// lane's start
			double side = BRIDGE_HEIGHT / 2;
			double middle = (a.y + b.y) / 2;
			return new DPoint3[] {a, new DPoint3(a.x + side, a.y, a.z), new DPoint3(a.x + side, middle, a.z),
					new DPoint3(b.x - side, middle, b.z), new DPoint3(b.x - side, b.y, b.z), b};
		}
		double rise = type == 0 ? -BRIDGE_HEIGHT : BRIDGE_HEIGHT + shiftValue * LEVEL_STEP;
		return new DPoint3[] {a, new DPoint3(a.x, a.y + rise, a.z), new DPoint3(b.x, b.y + rise, b.z), b};
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SgroupBondEntity)) {
			return false;
		}
		SgroupBondEntity other = (SgroupBondEntity) o;
		return other.from == from && other.to == to && other.bond == bond;
	}

	@Override
	public int hashCode() {
		return Objects.hash(from, to, bond);
	}
}
