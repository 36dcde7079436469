package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// The timeout set on the builder is the one the settings carry.
public class RequestBuilder3Test {
    @Test
    public void theTimeoutSetIsKept() {
        RequestSettings settings = new RequestBuilder3().setTimeoutSeconds(30).build();

        assertEquals(Integer.valueOf(30), settings.timeoutSeconds);
    }
}
