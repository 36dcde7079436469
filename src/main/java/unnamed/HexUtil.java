/*
 * Converts between byte arrays and lowercase hex strings, two digits per byte. Both directions
 * return an empty result for null or empty input. hexToBytes also logs and returns an empty array
 * when the text cannot be upper-cased or parsed.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class HexUtil {
    public static String bytesToHex(final byte[] array) {
        if (array == null || array.length == 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; ++i) {
            // Masking with 0xFF maps negative bytes into 0 to 255, so -1 gives "ff" and not a
            // sign-extended value; a single digit gets a leading zero, so 10 becomes "0a".
            final String hexString = Integer.toHexString(array[i] & 0xFF);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(final String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        String upperCase = null;
        try {
            upperCase = str.toUpperCase(Locale.ENGLISH);
        }
        catch (Throwable t) {
            LogUtil.error("HexUtil", "hex string toUpperCase exception : " + t.getMessage());
            return new byte[0];
        }
        // Odd-length input drops the last character: "ABC" yields one byte.
        final int length = upperCase.length() / 2;
        final byte[] array = new byte[length];
        try {
            final byte[] bytes = upperCase.getBytes("UTF-8");
            for (int i = 0; i < length; ++i) {
                // Each pair is read as two hex digits, with the first shifted left four bits; "3F"
                // gives 0x30 ^ 0x0F = 0x3F. A character that is not a hex digit makes Byte.decode
                // throw NumberFormatException, which is caught below.
                array[i] = (byte)((Byte.decode("0x" + new String(new byte[] { bytes[i * 2] }, "UTF-8")) << 4) ^ (byte)Byte.decode("0x" + new String(new byte[] { bytes[i * 2 + 1] }, "UTF-8")));
            }
        }
        catch (UnsupportedEncodingException | NumberFormatException ex) {
            LogUtil.error("HexUtil", "hex string 2 byte array exception : " + ex.getMessage());
            return new byte[0];
        }
        return array;
    }
}
