/*
 * Static helpers that resolve color resources and adjust ARGB ints by changing alpha or inverting
 * channels.
 */
package unnamed;

import android.graphics.Color;

import com.elsatro.jlpt.base.App;

public abstract class ColorUtils {

    public static int getColor(int id) {
        // Uses the current activity's resources when one exists, otherwise the application's.
        return App.getInstance2().getCurrentActivity() != null ?
                App.getInstance2().getCurrentActivity().getResources().getColor(id) :
                App.getInstance2().getResources().getColor(id);
    }

    public static int getColor2(int id) {
        return getColor(id);
    }

    public static int withAlpha(float f, int i) {
        // Clamps 255·f to 0..255 and puts it in the top byte over the low 24 RGB bits, e.g. f=0.5
        // gives 127 (0x7F).
        return (Math.min(255, Math.max(0, (int) (255.0f * f))) << 24) + (i & 16777215);
    }

    public static int invertColor(int color) {
        int alpha = Color.alpha(color);
        int red = 255 - Color.red(color);
        return Color.argb(alpha, red, 255 - Color.green(color), 255 - Color.blue(color));
    }

    public static int fadeColor(int color) {
        // Scales alpha by 0.7 and truncates, e.g. 255 becomes 178; RGB is unchanged.
        int alpha = (int) (Color.alpha(color) * 0.7f);
        int red = Color.red(color);
        return Color.argb(alpha, red, Color.green(color), Color.blue(color));
    }
}
