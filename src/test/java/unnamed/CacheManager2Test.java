package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.elsatro.baselibrary.base.AbstractApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The network cache (ApiClient) serves a response while the expiry kept on its first caching holds.
@RunWith(RobolectricTestRunner.class)
@Config(application = CacheManager2Test.PlainApp.class)
public class CacheManager2Test {
    // App itself isn't in the build yet; CacheManager2 only needs an AbstractApp for its context.
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    @Test
    public void theFirstExpiryHoldsUntilTheCacheIsCleared() {
        CacheManager2 cache = CacheManager2.getInstance();
        assertEquals(1000L, cache.getOrSetExpiry("expiry:k", 1000L));
        assertEquals(1000L, cache.getOrSetExpiry("expiry:k", 5000L));
        cache.putValue("k", "body");
        assertEquals("body", cache.getString("k", ""));
        cache.clear();
        assertNull(cache.getValue("k"));
        assertEquals(5000L, cache.getOrSetExpiry("expiry:k", 5000L));
    }
}
