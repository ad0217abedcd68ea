package beldetia.struc;

/**
 * A point of a document: a free point, or a defining point of another object. Its location is in
 * molecule coordinates.
 */
public class MPoint extends MObject {

	private DPoint3 location;
	private boolean pointed;

	/**
	 * A point at a copy of the given location.
	 */
	public MPoint(DPoint3 location) {
		this.location = new DPoint3(location);
	}

	/**
	 * A new point at the location.
	 */
	public DPoint3 getLocation() {
		return new DPoint3(location);
	}

	/**
	 * A new point at the location transformed by t, such as to view coordinates.
	 */
	public DPoint3 getLocation(CTransform3D t) {
		DPoint3 p = getLocation();
		t.transform(p);
		return p;
	}

	/**
	 * Whether the point is under the pointer.
	 */
	public boolean isPointed() {
		return pointed;
	}

	public void setPointed(boolean pointed) {
		this.pointed = pointed;
	}

	/**
	 * The object of the document that has this point among its defining points, or this point
	 * when it stands alone.
	 */
	public MObject getContainerMObject(MDocument doc) {
		for (MObject o : doc.getAllObjects()) {
			for (int i = 0; o != this && i < o.getPointCount(); i++) {
				if (o.getPoint(i) == this) {
					return o;
				}
			}
		}
		return this;
	}

	@Override
	public int getPointCount() {
		return 1;
	}

	@Override
	public MPoint getPoint(int i) {
		return this;
	}

	@Override
	public MPoint clone() {
		return (MPoint) super.clone();
	}
}
