package unnamed;

import android.content.Context;

/**
 * Starts a {@link b27} for the files of the given context's app.
 */
public abstract class d27 {
    public static b27 a(Context context) {
        return new b27(context.getPackageName());
    }
}
