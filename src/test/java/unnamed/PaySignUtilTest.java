package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

// A WeChat Pay request is signed over its non-empty fields but "sign", sorted by name, whatever
// order they were put in, with the key appended (HMAC-SHA256, upper-case hex).
public class PaySignUtilTest {

    @Test
    public void theSignatureCoversTheSortedNonEmptyFieldsAndTheKey() throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("timestamp", "1700000000");
        fields.put("appid", "wx1");
        fields.put("sign", "old");
        fields.put("extdata", "");
        fields.put("noncestr", "abc");

        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("k1".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder expected = new StringBuilder();
        for (byte b : mac.doFinal("appid=wx1&noncestr=abc&timestamp=1700000000&key=k1".getBytes(StandardCharsets.UTF_8))) {
            expected.append(String.format("%02X", b & 0xff));
        }

        assertEquals(expected.toString(), PaySignUtil.sign(fields, "k1", PaySignUtil.SignType.HMACSHA256));
        assertEquals(expected.toString(), PaySignUtil.sign(new HashMap<>(fields), "k1", PaySignUtil.SignType.HMACSHA256));
    }
}
