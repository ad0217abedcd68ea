/*
 * Lazily created single instance labelled inch. setBase divides its argument by 72, so setBase(18)
 * gives 0.25, the default, and convert(4) then returns 1.
 */
package beldetia.marvin.paint.internal.converters;

public class CCUnitToInchConverter extends AbstractUnitConverter {

	private static final int PTI = 72;
	private static CCUnitToInchConverter INSTANCE;


	private CCUnitToInchConverter() {
		super();
		base = 0.25;
	}

	@Override
	public void setBase(double base) {
		this.base = base / PTI;
	}

	@Override
	public String toString() {
		return "inch";
	}

	public static CCUnitToInchConverter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CCUnitToInchConverter();
		}
		return INSTANCE;
	}
}
