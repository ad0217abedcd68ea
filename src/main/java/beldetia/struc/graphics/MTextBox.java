package beldetia.struc.graphics;

import beldetia.struc.DPoint3;

/**
 * The frame of a text box, drawn at the paint scale rather than the molecule's.
 */
public class MTextBox extends MRectangle {

	public MTextBox(DPoint3 first, DPoint3 opposite) {
		super(first, opposite);
	}
}
