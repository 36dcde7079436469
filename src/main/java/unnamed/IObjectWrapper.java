package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * An object handed between processes as a binder; a.b(...) gives the one that a binder stands
 * for.
 */
public interface IObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    final class a {
        private a() {
        }

        public static IObjectWrapper b(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IObjectWrapper) {
                return (IObjectWrapper) local;
            }
            return new Proxy(binder);
        }

        /** The object of another process, reached through its binder. */
        static final class Proxy extends BaseBinderProxy implements IObjectWrapper {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }
        }
    }
}
