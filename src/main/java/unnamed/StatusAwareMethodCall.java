/*
 * Google Play services API call whose outcome goes to a ResultSource. execute runs the ApiCall
 * against the connected client. Remote failures become a Status, which the StatusConverter turns
 * into an exception, and runtime failures go straight to the source. A DeadObjectException is
 * rethrown so the caller can handle the lost connection. Required features and auto-resolution are
 * read from the ApiCall.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public final class StatusAwareMethodCall extends ApiMethodCall {

    public final ResultSource taskCompletionSource;
    public final ApiCall method;
    public final StatusConverter converter;

    public StatusAwareMethodCall(int i, ApiCall apiCall, ResultSource taskCompletionSource,
                                   StatusConverter converter) {
        super(i);
        this.taskCompletionSource = taskCompletionSource;
        this.method = apiCall;
        this.converter = converter;
        // Mode 2 with an optional call fails construction: (2, optionalCall, …) throws
        // IllegalArgumentException, while (1, optionalCall, …) and (2, nonOptionalCall, …) are
        // accepted.
        if (i == 2 && apiCall.isOptional()) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void onStatus(Status status) {
        StatusConverter statusConverter = this.converter;
        taskCompletionSource.setException(statusConverter.toException(status));
        return;
    }

    @Override
    public final void onException(Exception e) {
        taskCompletionSource.setException(e);
        return;

    }

    @Override
    public final void execute(ApiClientCallbacks clientCallbacks) throws DeadObjectException {
        try {
            method.doExecute(clientCallbacks.getClient(), taskCompletionSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e) {
            // Routing through onStatus lets the converter choose the exception that the task
            // receives.
            onStatus(StatusHelper.fromRemoteException(e));
        } catch (RuntimeException e) {
            // Runtime failures from doExecute reach the source as they are, without conversion.
            taskCompletionSource.setException(e);
        }
        return;
    }

    @Override
    public final void notifyListener(TaskTracker tracker, boolean z) {
        // The source and flag are passed to the tracker unchanged.
        tracker.track(taskCompletionSource, z);
    }

    @Override
    public final boolean shouldAutoResolve(ApiClientCallbacks clientCallbacks) {
        return method.isOptional();
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiClientCallbacks clientCallbacks) {
        return method.getFeatures();
    }
}
