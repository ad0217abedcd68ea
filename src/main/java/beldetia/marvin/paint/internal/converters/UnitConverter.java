package beldetia.marvin.paint.internal.converters;

/**
 * A UnitConverterInterface. Converts double values to other double values and presents the unit of measurement.
 */
public interface UnitConverter {

    /**
     * Maps a value in CC units to this converter's unit.
     */
    double convert(double CCUnitValue);

    /**
     * Inverse of convert: invert(convert(x)) gives back x.
     */
    double invert(double converterValue);

    /**
     * What the argument means depends on the subclass; some take points and rescale it.
     */
    void setBase(double base);

    @Override
    String toString();
}
