package beldetia.struc;

/**
 * A graphical object of a document: a point, line, arrow, shape, bracket or the molecule itself.
 * Its defining points give its place; its point references are the handles an editor offers,
 * by default the same points. Equality is identity.
 */
public abstract class MObject implements Cloneable, java.io.Serializable {

	/** The defining points, none unless a subclass sets them. */
	protected MPoint[] points = new MPoint[0];
	private boolean selected;

	/**
	 * The number of defining points.
	 */
	public int getPointCount() {
		return points.length;
	}

	/**
	 * The i-th defining point.
	 */
	public MPoint getPoint(int i) {
		return points[i];
	}

	/**
	 * The number of control points (handles).
	 */
	public int getPointRefCount() {
		return getPointCount();
	}

	/**
	 * The i-th control point.
	 *
	 * @param context a context the point may depend on; the objects here ignore it, and null may
	 *        be passed
	 */
	public MPoint getPointRef(int i, Object context) {
		return getPoint(i);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Called after the object has been added to a document. The objects here keep no state that
	 * depends on their document, so nothing happens.
	 */
	public void addNotify(MDocument doc) {
	}

	/**
	 * A copy with its own points: changing the copy's points, thickness or point array leaves this
	 * object alone.
	 */
	@Override
	public MObject clone() {
		try {
			MObject copy = (MObject) super.clone();
			copy.points = new MPoint[points.length];
			for (int i = 0; i < points.length; i++) {
				copy.points[i] = points[i].clone();
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
