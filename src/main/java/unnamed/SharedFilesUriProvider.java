package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Provides the {@link Uri} of the diagnostics shared files.
 */
public final class SharedFilesUriProvider implements d19 {
    public final d19 contextProvider;
    public final d19 settingsProvider;

    public SharedFilesUriProvider(d19 provider, d19 provider2) {
        this.contextProvider = provider;
        this.settingsProvider = provider2;
    }

    public static SharedFilesUriProvider create(d19 provider,
                                                d19 provider2) {
        return new SharedFilesUriProvider(provider, provider2);
    }

    @Override
    public final Object D() {
        Context context = ((fub) this.contextProvider).a();
        rc7 settings = (rc7) this.settingsProvider.D();
        b27 builder = d27.a(context);
        builder.c("");
        builder.d(a3c.c("DiagSharedFiles", "", settings));
        final Uri uri = builder.a();
        c19.a(uri);
        return uri;
    }
}
