package beldetia.struc.graphics;

import beldetia.struc.DPoint3;

/**
 * An ellipse inscribed in a rectangle.
 */
public class MEllipse extends MRectangle {

	public MEllipse(DPoint3 first, DPoint3 opposite) {
		super(first, opposite);
	}
}
