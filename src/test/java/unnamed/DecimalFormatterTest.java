package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecimalFormatterTest {

    @Test
    public void ratiosShowAsPercentagesWithAtMostOneDecimal() {
        assertEquals("50%", DecimalFormatter.getInstance().format(0.5f));
        assertEquals("66.7%", DecimalFormatter.getInstance().format(2.0 / 3));
        // 0 answered of 0: the screens divide by zero
        assertEquals("0%", DecimalFormatter.getInstance().format(0f / 0));
        assertEquals("1.50MB", DecimalFormatter.getInstance().format(1.5f, "MB"));
    }
}
