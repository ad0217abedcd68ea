/*
 * Lazily created single instance labelled Å with factor 1.54, so convert(2) gives 3.08 and
 * invert(3.08) gives 2.
 */
package beldetia.marvin.paint.internal.converters;

public class CCUnitToAngstromConverter extends AbstractUnitConverter {

	private static CCUnitToAngstromConverter INSTANCE;

	private CCUnitToAngstromConverter() {
		super();
		base = 1.54;
	}

	@Override
	public String toString() {
		return "Å";
	}

	public static CCUnitToAngstromConverter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CCUnitToAngstromConverter();
		}
		return INSTANCE;
	}
}
