/*
 * Reads and writes string values in a named, private SharedPreferences file; putAll writes every
 * map entry through one editor and one apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Strings kept in the app's shared preferences, by file and key ({@link EncryptedPrefs}). */
public abstract class PrefsStore {

    public static String getString(Context context, String file, String key, String defaultValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putAll(Context context, String file, Map values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        for (Object entry : values.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Keys and values are cast to String, so a map holding other types throws
            // ClassCastException before apply and none of its entries is saved.
            editor.putString((String) e.getKey(), (String) e.getValue());
        }
        editor.apply();
    }
}
