package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * The reading settings kept in {@link PreferenceStore}: the text scale that the text-size screen
 * sets (1.0 is the layouts' own size), the text size in dp that follows it, and whether the exam's
 * previous/next buttons step through a page's sub-questions first.
 */
public final class SettingsHolder {
    private static final String KEY_TEXT_SCALE = "text_scale";
    private static final String KEY_STEP_MODE = "step_mode";
    private static final float DEFAULT_DP = 14f;

    private static final SettingsHolder INSTANCE = new SettingsHolder();

    private SettingsHolder() {
    }

    public static SettingsHolder getInstance() {
        return INSTANCE;
    }

    public static boolean isStepMode() {
        return PreferenceStore.getInstance().getBoolean(KEY_STEP_MODE, false);
    }

    public float getTextScale() {
        return PreferenceStore.getInstance().getFloat(KEY_TEXT_SCALE, 1.0f);
    }

    public void setTextScale(float scale) {
        PreferenceStore.getInstance().putFloat(KEY_TEXT_SCALE, scale);
    }

    /** Scales the view's text size by the text scale. */
    public void applyTextScale(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * getTextScale());
    }

    /** The unscaled text size, in dp. */
    public float getDefaultDp() {
        return DEFAULT_DP;
    }

    /** The text size in dp at the current text scale. */
    public float getFontSize() {
        return getDefaultDp() * getTextScale();
    }
}
