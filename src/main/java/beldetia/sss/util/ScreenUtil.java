package beldetia.sss.util;

/**
 * Merges screen descriptors in place, so that every target that passes either of two
 * descriptors passes the merged one.
 */
public class ScreenUtil {

    /**
     * into[i] &= other[i] over [offset, offset + length): for bits that a target must hold.
     */
    public static void intersectAnd(byte[] into, byte[] other, int offset, int length) {
        for(int i = offset; i < offset + length; i++) {
            into[i] &= other[i];
        }
    }

    /**
     * The minimum of each 4-bit count over [offset, offset + length): for counts that a target
     * must reach, two to a byte. The halves are unsigned; a whole-byte minimum would be wrong, as
     * 0x1F is below 0x30 although its low count is higher.
     */
    public static void intersectMin(byte[] into, byte[] other, int offset, int length) {
        for(int i = offset; i < offset + length; i++) {
            into[i] = (byte)(Math.min(into[i] & 0xf0, other[i] & 0xf0) | Math.min(into[i] & 0x0f, other[i] & 0x0f));
        }
    }
}
