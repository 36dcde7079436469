package unnamed;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

/** What runs the calls of one API on its client, on its handler's thread. */
public abstract class ApiClientCallbacks {
    public Handler handler;

    public abstract Api.Client getClient();

    /** The connection failed with the result (and the exception, where one was thrown). */
    public abstract void G(ConnectionResult result, Exception exception);

    /** The app went to or came from the background. */
    public abstract void onBackgroundStateChanged();
}
