package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsatro.baselibrary.base.AbstractApp;

/**
 * A key-value cache apart from the settings (its own SharedPreferences): the cached network
 * responses with their content types and expiry times, and the recitation state. Clearing it
 * leaves the settings alone.
 */
public class CacheManager2 {
    private static final String FILE_NAME = "cache";
    private static CacheManager2 instance;
    private final SharedPreferences preferences;

    private CacheManager2(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager2 getInstance() {
        if (instance == null) {
            instance = new CacheManager2(AbstractApp.getInstance());
        }
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putExpiry(String key, long expiry) {
        preferences.edit().putLong(key, expiry).apply();
    }

    /**
     * The expiry time kept under the key; where none is kept yet, the given one is kept and
     * returned.
     */
    public long getOrSetExpiry(String key, long expiry) {
        if (preferences.contains(key)) {
            return preferences.getLong(key, expiry);
        }
        putExpiry(key, expiry);
        return expiry;
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    public void clearAll() {
        clear();
    }
}
