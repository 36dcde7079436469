package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * What a WeChat Pay request carries besides the order: a random nonce, the time in seconds, and
 * the signature of its fields (WeChat Pay's rule: the non-empty fields but "sign", sorted by name,
 * as name=value joined by &amp;, then &amp;key= and the merchant key; HMAC-SHA256 under that key,
 * upper-case hex).
 */
public final class PaySignUtil {

    public enum SignType {
        HMACSHA256
    }

    private static final String FIELD_SIGN = "sign";
    private static final String NONCE_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private PaySignUtil() {
    }

    public static String createNonce() {
        char[] nonce = new char[32];
        for (int i = 0; i < nonce.length; i++) {
            nonce[i] = NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length()));
        }
        return new String(nonce);
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    public static String sign(Map<String, String> data, String key, SignType signType) throws Exception {
        String[] names = data.keySet().toArray(new String[0]);
        Arrays.sort(names);
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String value = data.get(name);
            if (FIELD_SIGN.equals(name) || value == null || value.trim().isEmpty()) {
                continue;
            }
            sb.append(name).append('=').append(value.trim()).append('&');
        }
        sb.append("key=").append(key);

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
