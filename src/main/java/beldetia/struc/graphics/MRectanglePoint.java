/*
 * A rectangle corner keeps a reference to its rectangle and reports that rectangle as its
 * container, whatever document is asked.
 */
package beldetia.struc.graphics;

import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MPoint;

/**
 * A corner of a rectangle.
 */
public class MRectanglePoint extends MPoint {

	private final MRectangle rect;

	/**
	 * Only package code creates corners: MRectangle makes them in its constructor and its clone,
	 * each tied to the rectangle that owns it.
	 */
	MRectanglePoint(MRectangle rect, DPoint3 location) {
		super(location);
		this.rect = rect;
	}

	public MRectangle getParentRect() {
		return rect;
	}

	/**
	 * The rectangle, in any document.
	 */
	@Override
	public MObject getContainerMObject(MDocument doc) {
		return rect;
	}
}
