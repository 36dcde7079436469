package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;

/** The {@link ApiCall} that an {@link ApiCall.Builder} builds: it runs the builder's {@link dl3}. */
public final class wn5 extends ApiCall {
    private final ApiCall.Builder builder;

    public wn5(ApiCall.Builder builder, Feature[] features, boolean optional, int requestCode) {
        super(features, optional, requestCode);
        this.builder = builder;
    }

    @Override
    public void doExecute(Api.Client client, ResultSource source) throws RemoteException {
        ApiCall.Builder.getListenerHolder(builder).accept(client, source);
    }
}
