package unnamed;

import android.content.Context;

/**
 * Starts a {@link AppFileUriBuilder} for the files of the given context's app.
 */
public abstract class AppFileUris {
    public static AppFileUriBuilder a(Context context) {
        return new AppFileUriBuilder(context.getPackageName());
    }
}
