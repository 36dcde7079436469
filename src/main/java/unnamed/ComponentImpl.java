/*
 * Stores the five values a Builder3 was given in public final fields, set once by the constructor.
 * Optional and Provider are raw types, so readers must cast what they take out of them.
 */
package unnamed;

import android.content.Context;

import java.util.Optional;
import java.util.concurrent.Executor;

/** The {@link Component} made of what its {@link Builder3} was given. */
public final class ComponentImpl implements Component {
    public final Context context;
    public final Optional entryCache;
    public final Executor executor;
    public final Optional sourceCache;
    public final javax.inject.Provider factory;

    public ComponentImpl(Context context, Optional entryCache, Executor executor, Optional sourceCache,
                         javax.inject.Provider factory) {
        this.context = context;
        this.entryCache = entryCache;
        this.executor = executor;
        this.sourceCache = sourceCache;
        this.factory = factory;
    }
}
