/*
 * Supplies a Uri for diagnostics shared files: each get() reads the Context and
 * SharedFilesSettings from the two injected providers, passes them to an AppFileUriBuilder, and
 * null-checks the built Uri before returning it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import javax.inject.Provider;

/**
 * Provides the {@link Uri} of the diagnostics shared files.
 */
public final class SharedFilesUriProvider implements Provider {
    public final Provider contextProvider;
    public final Provider settingsProvider;

    public SharedFilesUriProvider(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.settingsProvider = provider2;
    }

    public static SharedFilesUriProvider create(Provider provider,
                                                Provider provider2) {
        return new SharedFilesUriProvider(provider, provider2);
    }

    @Override
    public final Object get() {
        // The context provider is cast to AppContextProvider, so any other provider type makes
        // get() throw ClassCastException.
        Context context = ((AppContextProvider) this.contextProvider).a();
        SharedFilesSettings settings = (SharedFilesSettings) this.settingsProvider.get();
        AppFileUriBuilder builder = AppFileUris.a(context);
        builder.c("");
        builder.d(a3c.c("DiagSharedFiles", "", settings));
        final Uri uri = builder.a();
        NullChecker.check(uri);
        return uri;
    }
}
