/*
 * Lazily created single instance labelled pt with factor 18, so convert(2) gives 36. setBase
 * stores its argument unchanged.
 */
package beldetia.marvin.paint.internal.converters;

public class CCUnitToPtConverter extends AbstractUnitConverter {

	private static CCUnitToPtConverter INSTANCE;

	private CCUnitToPtConverter() {
		super();
		base = 18;
	}

	@Override
	public String toString() {
		return "pt";
	}

	public static CCUnitToPtConverter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CCUnitToPtConverter();
		}
		return INSTANCE;
	}

}
