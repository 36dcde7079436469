package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

/**
 * What a {@link KeyStoreBuilder} builds: the store's name, the keys it takes, where it runs and
 * who hears of its errors.
 */
public final class KeyStoreConfig {
    public final Context context;
    public final Executor executor;
    public final String name;
    public final KeyFilter keyFilter;
    public final ErrorHandler errorHandler;

    public KeyStoreConfig(KeyStoreBuilder builder, ConfigHolder2 configHolder2) {
        this.context = KeyStoreBuilder.getContext(builder);
        this.executor = KeyStoreBuilder.getExecutor(builder);
        this.name = KeyStoreBuilder.getName(builder);
        this.keyFilter = KeyStoreBuilder.getKeyFilter(builder);
        this.errorHandler = KeyStoreBuilder.getErrorHandler(builder);
    }
}
