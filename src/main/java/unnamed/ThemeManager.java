package unnamed;

/**
 * The dialog theme that matches the app's day or night mode.
 */
public class ThemeManager {
    public static final ThemeManager instance = new ThemeManager();

    public static ThemeManager getInstance() {
        return instance;
    }

    public int getTheme() {
        return PreferenceStore.getInstance().isNightMode()
                ? androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert
                : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
    }
}
