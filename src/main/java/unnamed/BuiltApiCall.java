package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

/** The {@link ApiCall} that an {@link ApiCall.Builder} builds: it runs the builder's {@link ApiCallAction}. */
public final class BuiltApiCall extends ApiCall {
    private final ApiCall.Builder builder;

    public BuiltApiCall(ApiCall.Builder builder, Feature[] features, boolean optional, int requestCode) {
        super(features, optional, requestCode);
        this.builder = builder;
    }

    @Override
    public void doExecute(Api.Client client, ResultSource source) throws RemoteException {
        ApiCall.Builder.getListenerHolder(builder).accept(client, source);
    }
}
