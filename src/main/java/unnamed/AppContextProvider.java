package unnamed;

import android.content.Context;
import javax.inject.Provider;

/**
 * Provides the application's context (as {@link SharedFilesUriProvider} is given it).
 */
public final class AppContextProvider implements Provider {
    private final Context context;

    public AppContextProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context a() {
        return context;
    }

    @Override
    public Object get() {
        return a();
    }
}
