/*
 * Holds one process-wide ML Kit component runtime: initialize or initializeWith must run exactly
 * once before getInstance, which otherwise throws IllegalStateException, and a second
 * initialization throws too. The runtime loads lazy registrars discovered for
 * MlKitComponentDiscoveryService and registers the application Context and this instance as
 * components, which getComponent then resolves by type.
 */
package unnamed;

import android.content.Context;
import com.google.common.base.Preconditions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.components.ComponentRuntime;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.concurrent.Executor;

public class MlKitContext {

    public static MlKitContext instance;
    public static final Object LOCK = new Object();
    public ComponentRuntime componentRuntime;

    public static MlKitContext getInstance() {
        MlKitContext mlKitContext;
        synchronized (LOCK) {
            Preconditions.checkState(instance != null, "MlKitContext has not been initialized");
            mlKitContext = (MlKitContext) Preconditions.checkNotNull(instance);
        }
        return mlKitContext;
    }

    public static MlKitContext initialize(Context context) {
        MlKitContext initializeWith;
        synchronized (LOCK) {
            // Uses ExecutorHolder.ioExecutor; taking LOCK again inside initializeWith is fine
            // because Java monitors are reentrant.
            initializeWith = initializeWith(context, ExecutorHolder.ioExecutor);
        }
        return initializeWith;
    }

    public static Context getApplicationContextOrSelf(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }

    public static MlKitContext initializeWith(Context context, Executor executor) {
        MlKitContext instApp;
        synchronized (LOCK) {
            Preconditions.checkState(instance == null, "MlKitContext is already initialized");
            instApp = new MlKitContext();
            // instance is set before the runtime is built because it is registered as a component;
            // eager components start only after componentRuntime is stored.
            MlKitContext.instance = instApp;
            Context applicationContext = getApplicationContextOrSelf(context);
            ComponentRuntime runtime = ComponentRuntime.builder(executor).addLazyComponentRegistrars(ComponentDiscovery.forContext(applicationContext, MlKitComponentDiscoveryService.class).discoverLazy()).addComponent(Component.of(applicationContext, Context.class)).addComponent(Component.of(instance, MlKitContext.class)).build();
            instApp.componentRuntime = runtime;
            runtime.initializeEagerComponents(true);
        }
        return instance;
    }

    public Object getComponent(Class type) {
        // Throws IllegalStateException if this object is no longer the current instance.
        Preconditions.checkState(this == instance, "MlKitContext has been deleted");
        Preconditions.checkNotNull(this.componentRuntime);
        return this.componentRuntime.get(type);
    }

    public Context getApplicationContext() {
        return (Context) getComponent(Context.class);
    }
}
