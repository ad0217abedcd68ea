package beldetia.jchem.base.persist;

import java.nio.charset.StandardCharsets;

/**
 * Converts between strings and byte arrays for BLOB and CLOB values, in UTF-8 both ways.
 */
public final class ByteArrayConverterUtil {

    private ByteArrayConverterUtil() {
    }

    /**
     * Returns the UTF-8 bytes of the string.
     */
    public static byte[] convertToByteArray(String str) {
        return str.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns the string that the UTF-8 bytes encode.
     */
    public static String convertToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
