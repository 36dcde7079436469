/*
 * Wraps the default SharedPreferences in one process-wide instance made from the application
 * context. Callers either pass their own keys to the typed getters and putters, or use the account
 * and switch accessors, which fix both key and default. Every write goes through an editor
 * finished with apply, so a read right afterwards sees the new value while the disk write
 * completes in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elsatro.baselibrary.base.AbstractApp;

import java.util.Set;

/**
 * The app's settings, kept in the default SharedPreferences: typed values under the callers' keys,
 * and the account (user id, token) and the switches that the screens read by name.
 */
public class PreferenceStore {
    /**
     * Fixed keys of the account and switch accessors below; renaming one leaves the value stored
     * under the old name unread.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LAST_SYNC_TIME = "last_sync_time";
    private static final String KEY_SYNC_ENABLED = "sync_enabled";
    private static final String KEY_ENABLED = "record_enabled";
    private static final String KEY_FILTER_AVAILABLE = "filter_available";
    private static final String KEY_DATA_READY = "data_ready";
    private static final String KEY_UNLOCKED = "unlocked";
    private static final String KEY_SIMPLE_MODE = "simple_mode";
    private static final String KEY_SHOW_ANSWER = "show_answer";
    private static final String KEY_NO_TIMEOUT = "no_timeout";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_LEVEL_ENABLED = "level_enabled";

    /**
     * Set once by init; getInstance reads it without the lock, and init repeats the null check
     * inside the lock so a second call cannot replace it.
     */
    private static PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Only the application context is passed on; once instance is set, later calls change nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context.getApplicationContext());
        }
    }

    /**
     * When init has not run yet, the store is built from AbstractApp's application instance.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            init(AbstractApp.getInstance());
        }
        return instance;
    }

    /**
     * getDefault, get, defaults and getPreferences all return the same object as getInstance.
     */
    public static PreferenceStore getDefault() {
        return getInstance();
    }

    public static PreferenceStore get() {
        return getInstance();
    }

    public static PreferenceStore defaults() {
        return getInstance();
    }

    public static PreferenceStore getPreferences() {
        return getInstance();
    }

    /**
     * True once the constructor has obtained the SharedPreferences.
     */
    public boolean isReady() {
        return preferences != null;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * apply updates memory at once and disk later; setBoolean is the same write under another
     * name.
     */
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * The stored int comes back boxed; a missing key yields defValue.
     */
    public Integer getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * A missing key yields null here, as it does in get.
     */
    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String getStringWithDefault(String key, String defValue) {
        return getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defValue) {
        return preferences.getStringSet(key, defValue);
    }

    public void putStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    public String get(String key) {
        return getString(key, null);
    }

    // stores the value under its own type
    public void put(String key, Object value) {
        // One editor and one apply: the branch picks the editor method by the value's runtime
        // type.
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value removes the key, so a later typed read returns its default.
            editor.remove(key);
        } else {
            // Any other type is stored as its toString text: a Double 1.5 becomes the string "1.5"
            // and must be read back with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 0 means no account; isLoggedIn checks for a value above 0.
     */
    public long getUserId() {
        return getLong(KEY_USER_ID, 0L);
    }

    public void putUserId(long userId) {
        putLong(KEY_USER_ID, userId);
    }

    /**
     * Empty string rather than null when no token is stored.
     */
    public String getToken() {
        return getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public void putToken(String token) {
        setToken(token);
    }

    // null signs the user out: the account's id, token and info go
    public void setUserInfo(String userInfo) {
        if (userInfo == null) {
            // The three keys go in one apply, so afterwards getUserId returns 0, isLoggedIn false
            // and getToken an empty string.
            preferences.edit().remove(KEY_USER_INFO).remove(KEY_USER_ID).remove(KEY_TOKEN).apply();
        } else {
            putString(KEY_USER_INFO, userInfo);
        }
    }

    public boolean isLoggedIn() {
        return getUserId() > 0L;
    }

    public long getLastSyncTime() {
        return getLong(KEY_LAST_SYNC_TIME, 0L);
    }

    /**
     * Sync and the record_enabled switch default to on; every switch below them defaults to off.
     */
    public boolean isSyncEnabled() {
        return getBoolean(KEY_SYNC_ENABLED, true);
    }

    public boolean isEnabled() {
        return getBoolean(KEY_ENABLED, true);
    }

    public boolean isFilterAvailable() {
        return getBoolean(KEY_FILTER_AVAILABLE, false);
    }

    public boolean isDataReady() {
        return getBoolean(KEY_DATA_READY, false);
    }

    public boolean isUnlocked() {
        return getBoolean(KEY_UNLOCKED, false);
    }

    public boolean isSimpleMode() {
        return getBoolean(KEY_SIMPLE_MODE, false);
    }

    public boolean isShowAnswerOn() {
        return getBoolean(KEY_SHOW_ANSWER, false);
    }

    public boolean isNoTimeout() {
        return getBoolean(KEY_NO_TIMEOUT, false);
    }

    public boolean isNightMode() {
        return getBoolean(KEY_NIGHT_MODE, false);
    }

    public boolean isLevelEnabled() {
        return getBoolean(KEY_LEVEL_ENABLED, false);
    }
}
