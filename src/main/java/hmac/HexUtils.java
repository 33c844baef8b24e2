package hmac;

import org.apache.commons.codec.binary.Hex;

/**
 * Lower-case hex text of bytes.
 */
public final class HexUtils {

    public static String toHexString(byte[] bytes) {
        return Hex.encodeHexString(bytes);
    }
}
