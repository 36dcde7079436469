/*
 * Process-wide string cache in a static ConcurrentHashMap, where each value carries its own
 * time-to-live in milliseconds. Expired entries are removed lazily, when get finds them.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ExpiringCache {
    public static final Map<String, Entry> cache = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        putWithTtl(key, value, 24 * 60 * 60 * 1000);
    }

    public static void putWithTtl(String key, String value, long ttlMillis) {
        if (key == null) return;
        // A null value is stored as the empty string, a TTL of 0 becomes one day (86,400,000 ms),
        // and a null key is ignored.
        if (value == null) value = "";
        if (ttlMillis == 0) ttlMillis = 24 * 60 * 60 * 1000;

        Entry entry = cache.get(key);
        if (entry == null) {
            entry = new Entry();
        }

        entry.value = value;
        entry.ttlMillis = ttlMillis;
        entry.timestamp = System.currentTimeMillis();
        cache.put(key, entry);
    }

    public static String get(String key) {
        if (key == null || cache == null) return null;

        Entry entry = cache.get(key);
        if (entry == null) return null;

        if (isFresh(entry.timestamp, entry.ttlMillis)) {
            if (entry.value != null) return entry.value;
        }

        cache.remove(key);
        return null;
    }

    public static boolean isFresh(long timestamp, long ttlMillis) {
        // The comparison is strict: with a TTL of 1000, an entry read exactly 1000 ms after its
        // timestamp is already stale, and a negative TTL is never fresh.
        return (System.currentTimeMillis() - timestamp) < ttlMillis;
    }

    public static class Entry {
        public long ttlMillis;
        public long timestamp;
        public String value;
    }
}
