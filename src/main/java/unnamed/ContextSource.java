package unnamed;

import android.content.Context;

/**
 * A provider of the library pieces that gives the application context (see ProviderFactory).
 */
public interface ContextSource {
    Context getContext();
}
