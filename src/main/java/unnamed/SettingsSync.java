/*
 * Saves user settings as strings in PreferenceStore under the caller's key, through one instance
 * created lazily.
 */
package unnamed;

/**
 * 保存用户设置
 */
public class SettingsSync {
    public volatile static SettingsSync instance;

    public static SettingsSync getInstance() {
        // Double-checked on the volatile field, so only one instance is made.
        if (instance == null) {
            synchronized (SettingsSync.class) {
                if (instance == null) {
                    instance = new SettingsSync();
                }
            }
        }
        return instance;
    }

    public void save(String key, String value) {
        PreferenceStore.getInstance().putString(key, value);
    }
}
