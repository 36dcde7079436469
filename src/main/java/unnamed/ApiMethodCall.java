package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

/** A call to a connected API client, of a kind (its number); it reports its end to its result. */
public abstract class ApiMethodCall {
    public final int type;

    public ApiMethodCall(int type) {
        this.type = type;
    }

    public abstract void onStatus(Status status);

    public abstract void onException(Exception e);

    public abstract void execute(ApiClientCallbacks clientCallbacks) throws DeadObjectException;

    public abstract void notifyListener(TaskTracker tracker, boolean z);

    public abstract boolean shouldAutoResolve(ApiClientCallbacks clientCallbacks);

    public abstract Feature[] getRequiredFeatures(ApiClientCallbacks clientCallbacks);
}
