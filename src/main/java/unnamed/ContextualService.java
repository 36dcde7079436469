package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The service that ProviderFactory builds: the context, executors, configuration and clock it
 * runs with.
 */
public final class ContextualService {
    public final Context context;
    public final ExecutorHolder executors;
    public final ConfigHolder config;
    public final Executor executor;
    public final ClockSource clock;

    public ContextualService(Context context, ExecutorHolder executors, ConfigHolder config, Executor executor, ClockSource clock) {
        this.context = context;
        this.executors = executors;
        this.config = config;
        this.executor = executor;
        this.clock = clock;
    }
}
