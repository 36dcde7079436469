package unnamed;

import android.os.IInterface;

/**
 * The binder interface through which an {@link IGmsServiceBroker} hands back the service asked for;
 * the pieces call nothing on it.
 */
public interface ServiceCallbacks extends IInterface {
}
