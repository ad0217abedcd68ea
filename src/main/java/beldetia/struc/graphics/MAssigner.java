package beldetia.struc.graphics;

import beldetia.struc.MPoint;

/**
 * A merge assigner: an arrow that marks where a fragment is merged.
 */
public class MAssigner extends MPolyline {

	public MAssigner(MPoint start, MPoint end) {
		super(start, end);
		setDefaultHead();
	}
}
