/*
 * Converts by scaling with a single factor: convert multiplies by base and invert divides by it.
 * With base 2, for example, 3 maps to 6 and back.
 */
package beldetia.marvin.paint.internal.converters;

public abstract class AbstractUnitConverter implements UnitConverter {

	protected double base = 1.0;

	@Override
	public void setBase(double base) {
		this.base = base;
	}

	@Override
	public double convert(double CCUnitValue) {
		return CCUnitValue * base;
	}

	@Override
	public double invert(double converterValue) {
		return converterValue / base;
	}

}
