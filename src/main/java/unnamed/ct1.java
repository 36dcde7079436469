package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * An object handed between processes as a binder; a.b(...) gives the one that a binder stands
 * for.
 */
public interface ct1 extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    final class a {
        private a() {
        }

        public static ct1 b(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ct1) {
                return (ct1) local;
            }
            return new Proxy(binder);
        }

        /** The object of another process, reached through its binder. */
        static final class Proxy extends cm5 implements ct1 {
            Proxy(IBinder remote) {
                super(remote, DESCRIPTOR);
            }
        }
    }
}
