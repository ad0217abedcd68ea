/*
 * Lazily created single instance labelled bl% that divides by base and scales to percent instead
 * of multiplying. As a result, convert(base) is 100 and invert(100) returns base, so setBase
 * changes which value counts as 100.
 */
package beldetia.marvin.paint.internal.converters;

public class CCUnitToBLPConverter extends AbstractUnitConverter {

	private static CCUnitToBLPConverter INSTANCE;

	private CCUnitToBLPConverter() {
		super();
		base = 1.5555555555555556;
	}

	@Override
	public double convert(double CCUnitValue) {
		return CCUnitValue / base * 100;
	}

	@Override
	public double invert(double converterValue) {
		return converterValue / 100 * base;
	}

	@Override
	public void setBase(double base) {
		this.base = base;
	}

	@Override
	public String toString() {
		return "bl%";
	}

	public static CCUnitToBLPConverter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CCUnitToBLPConverter();
		}
		return INSTANCE;
	}
}
