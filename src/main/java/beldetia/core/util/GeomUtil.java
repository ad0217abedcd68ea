package beldetia.core.util;

import beldetia.struc.DPoint3;

/**
 * Geometry helpers.
 */
public class GeomUtil {

    private GeomUtil() {
    }

    /**
     * The point dividing the segment from a to b in the given ratio: a + ratio * (b - a).
     *
     * @return a new point; a and b are left as they are
     */
    public static DPoint3 calcDividingPoint(DPoint3 a, DPoint3 b, double ratio) {
        return new DPoint3(a.x + ratio * (b.x - a.x), a.y + ratio * (b.y - a.y), a.z + ratio * (b.z - a.z));
    }
}
