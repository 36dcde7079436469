package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

/** What an {@link ApiCall} does with the connected client: it completes the result source. */
public interface ApiCallAction {
    void accept(Api.Client client, ResultSource source) throws RemoteException;
}
