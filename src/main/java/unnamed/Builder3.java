/*
 * Collects the context, executor and provider that a Component needs. build then passes them,
 * together with two final and always-empty Optional caches, to ComponentImpl.
 */
package unnamed;

import android.content.Context;

import com.google.common.base.Preconditions;

import java.util.Optional;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class Builder3 {
    public Context context;
    public final Optional sourceCache = Optional.empty();
    public final Optional entryCache = Optional.empty();
    public Provider factory;
    public Executor executor;

    public final Builder3 setContext(Context context) {
        // Keeps the application context instead of the one passed in, so a short-lived context
        // such as an activity is not retained here.
        this.context = context.getApplicationContext();
        return this;
    }

    public final Builder3 setExecutor(Executor executor) {
        // Null fails here with a NullPointerException rather than later, when the component is
        // built or used.
        this.executor = Preconditions.checkNotNull(executor);
        return this;
    }

    public final Builder3 setFactory(Provider factory) {
        this.factory = Preconditions.checkNotNull(factory);
        return this;
    }

    public final Component build() {
        // No validation runs here, so any field that was never set is passed on as null.
        return new ComponentImpl(context, entryCache, executor, sourceCache, factory);
    }
}
