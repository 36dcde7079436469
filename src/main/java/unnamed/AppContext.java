package unnamed;

import android.content.Context;

/**
 * Stand-in: the context the QQ sign-in SDK was started with; it is never started here, so there is
 * none.
 */
public abstract class AppContext {
    public static Context get() {
        return null;
    }
}
