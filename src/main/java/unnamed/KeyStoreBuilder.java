/*
 * Fluent builder for a KeyStoreConfig that collects a context, executor, optional name, key
 * selection and error handler. Setters mutate this instance and return it, so calls can be chained
 * in any order before build. The static getters expose the fields to code that holds the builder.
 */
package unnamed;

import android.content.Context;
import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;

public final class KeyStoreBuilder {
    public final Context context;
    public final Executor executor;
    public String name;
    public KeyFilter keyFilter;
    public boolean allKeys;
    public ErrorHandler errorHandler;

    public KeyStoreBuilder(Context context, Executor executor, ConfigHolder2 token) {
        // Defaults: no key selection and a DefaultErrorHandler, which setErrorHandler replaces.
        this.allKeys = false;
        this.errorHandler = new DefaultErrorHandler();
        this.context = context;
        this.executor = executor;
    }

    public static Context getContext(KeyStoreBuilder builder) {
        return builder.context;
    }

    public static ErrorHandler getErrorHandler(KeyStoreBuilder builder) {
        return builder.errorHandler;
    }

    public static String getName(KeyStoreBuilder builder) {
        return builder.name;
    }

    public static Executor getExecutor(KeyStoreBuilder builder) {
        return builder.executor;
    }

    public static KeyFilter getKeyFilter(KeyStoreBuilder builder) {
        return builder.keyFilter;
    }

    public final KeyStoreBuilder forAllKeys() {
        this.allKeys = true;
        return this;
    }

    public final KeyStoreBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public final KeyStoreBuilder setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
        return this;
    }

    public final KeyStoreBuilder setKeyFilter(KeyPredicate filter) {
        // Each call wraps the predicate in a new KeyFilter, replacing any earlier filter.
        this.keyFilter = new KeyFilter(filter);
        return this;
    }

    public final KeyStoreConfig build() {
        // Fails with IllegalStateException unless forAllKeys or setKeyFilter was called. Setting
        // both passes, and name may still be null.
        Preconditions.checkState(this.allKeys || this.keyFilter != null, "Must specify either forKeys(...) or forAllKeys() before calling build().");
        return new KeyStoreConfig(this, null);
    }
}
