/*
 * Reads and writes string preferences encrypted through CryptoUtil and stored through PrefsStore.
 * key names the store, and key2 names the entry inside it. Both methods lock on the class, so a
 * read never interleaves with a write. Bad input or any failure leaves the store unchanged and
 * gives no exception to the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class EncryptedPrefs {
    public static String getDecryptedPreference(Context context, String key, String key2) {
        String decrypt;

        synchronized (EncryptedPrefs.class) {
            decrypt = null;
            // A null context or an empty key returns null before the store is touched.
            if(context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(key2)) {
                return null;
            }
            try {
                // The empty default makes a missing entry skip decryption, so the method returns
                // null.
                String string = PrefsStore.getString(context, key, key2, "");
                if(!TextUtils.isEmpty(string)) {
                    decrypt = CryptoUtil.decrypt(CryptoUtil.getKey(), string);
                }
            } catch (Throwable th) {
                // Any failure while reading or decrypting yields null.
                return decrypt;
            }
        }
        return decrypt;
    }

    public static void putEncryptedPreference(Context context, String key, String key2, String value) {
        synchronized (EncryptedPrefs.class) {

            // With an empty key or a null context nothing is written.
            if(TextUtils.isEmpty(key) || TextUtils.isEmpty(key2) || context == null) {
                return;
            }
            try {
                String encryptedData = CryptoUtil.encrypt(CryptoUtil.getKey(), value);
                Map map = new HashMap();
                // Only the encrypted text is stored, placed under key2 in a one-entry map.
                map.put(key2, encryptedData);
                PrefsStore.putAll(context, key, map);
            } catch (Throwable th) {
            }
        }
    }
}
