package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

// WeChat's answer to a payment (WXPayEntryActivity -> onPayResult) reaches the paying screen once,
// and only while a payment is under way: a repeated or stray answer grants nothing.
public class WxPayManagerTest {

    @Test
    public void aPaymentAnswerCountsOnceAndOnlyWhilePaying() {
        final List<Integer> results = new ArrayList<>();
        WxPayManager manager = new WxPayManager();
        manager.callback = (errCode, message) -> results.add(errCode);

        manager.onPayResult(1, "");
        assertEquals(0, results.size());

        manager.isPaying = true;
        manager.onPayResult(1, "");
        manager.onPayResult(1, "");
        assertEquals(1, results.size());
    }
}
