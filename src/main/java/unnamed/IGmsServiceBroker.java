/*
 * Binder interface through which a GetServiceRequest is sent together with a ServiceCallbacks
 * object.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.internal.GetServiceRequest;

public interface IGmsServiceBroker extends IInterface {
    void getService(ServiceCallbacks callbacks, GetServiceRequest request);
}
