package unnamed;

import android.content.res.ColorStateList;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * The app's text view styling: auto-sizing text between a smallest and a largest size
 * (every (TextView, min, max, step, unit) method, under the callers' several names) and
 * tinting a text view's compound drawables.
 */
public final class TextStyler {

    private TextStyler() {
    }

    /** Lets the text shrink from max to min in steps of step, sizes in the TypedValue unit given. */
    public static void setAutoSizeWithConfiguration(TextView textView, int min, int max, int step, int unit) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, min, max, step, unit);
    }

    public static void apply(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void applyAutoSize(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void applySpan(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void applyStyle(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void applyTextStyle(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void autoSizeText(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void setAutoSize(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void setAutoSizeText(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void setAutoSizeUniform(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void style(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    public static void styleRange(TextView textView, int min, int max, int step, int unit) {
        setAutoSizeWithConfiguration(textView, min, max, step, unit);
    }

    /** Tints the text view's compound drawables. */
    public static void setDrawableTint(TextView textView, ColorStateList tint) {
        TextViewCompat.setCompoundDrawableTintList(textView, tint);
    }

    public static void applyStyle(TextView textView, int color) {
        setDrawableTint(textView, ColorStateList.valueOf(color));
    }

    public static void applyColor(TextView textView, int color) {
        setDrawableTint(textView, ColorStateList.valueOf(color));
    }
}
