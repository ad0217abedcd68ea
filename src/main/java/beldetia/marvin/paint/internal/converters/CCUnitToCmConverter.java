/*
 * Lazily created single instance labelled cm. setBase divides its argument by 72 and multiplies by
 * 2.54, so setBase(18) yields 18 / 72 * 2.54 = 0.635, the default factor.
 */
package beldetia.marvin.paint.internal.converters;

public class CCUnitToCmConverter extends AbstractUnitConverter{

	private static CCUnitToCmConverter INSTANCE;
	private static final int PTI = 72;
	private static final double CM_INCH_RATIO = 2.54;


	private CCUnitToCmConverter (){
		super();
		base = 0.635;
	}

	@Override
	public void setBase(double base) {
		this.base = base / PTI * CM_INCH_RATIO;
	}

	@Override
	public String toString() {
		return "cm";
	}

	public static CCUnitToCmConverter getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new CCUnitToCmConverter();
		}
		return INSTANCE;
	}
}
