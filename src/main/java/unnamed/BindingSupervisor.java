package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

/**
 * Oversees the {@link ServiceBinding}s of a process: the context they bind in, the handler that
 * times their binding out, how long it waits, the lock they share, and what binds and unbinds them.
 */
public final class BindingSupervisor {
    private final Context context;
    private final Handler handler;
    private final long bindTimeoutMillis;
    private final Object lock = new Object();
    private final Tracker tracker = new Tracker();

    public BindingSupervisor(Context context, Looper looper, long bindTimeoutMillis) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(looper);
        this.bindTimeoutMillis = bindTimeoutMillis;
    }

    public static long f(BindingSupervisor supervisor) {
        return supervisor.bindTimeoutMillis;
    }

    public static Context g(BindingSupervisor supervisor) {
        return supervisor.context;
    }

    public static Handler h(BindingSupervisor supervisor) {
        return supervisor.handler;
    }

    public static Tracker i(BindingSupervisor supervisor) {
        return supervisor.tracker;
    }

    public static Object j(BindingSupervisor supervisor) {
        return supervisor.lock;
    }

    /** Binds and unbinds services. */
    public static final class Tracker {
        /** Binds to the service of the intent, with its callbacks on the executor where there is one. */
        public final boolean c(Context context, String caller, Intent intent, ServiceConnection connection,
                int flags, Executor executor) {
            if (executor == null) {
                return context.bindService(intent, connection, flags);
            }
            return context.bindService(intent, flags, executor, connection);
        }

        public final void b(Context context, ServiceConnection connection) {
            context.unbindService(connection);
        }
    }
}
