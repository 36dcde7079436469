/*
 * Describes one call to run against a Google Play services client: it carries a Feature array, an
 * optional flag and a request code, and a subclass supplies doExecute. Instances come from
 * Builder, which collects an ApiCallAction and the settings and hands them all to BuiltApiCall in
 * build().
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.common.base.Preconditions;

public abstract class ApiCall {
    public final Feature[] features;
    public final boolean optional;
    public final int requestCode;

    /**
     * Defaults are autoResolve true, requestCode 0 and no features, and each setter returns this
     * so calls can be chained.
     */
    public static class Builder {
        public ApiCallAction listenerHolder;
        public Feature[] features;
        public boolean autoResolve = true;
        public int requestCode = 0;

        public Builder(ConfigHolder2 ignored) {
        }

        public static ApiCallAction getListenerHolder(Builder builder) {
            return builder.listenerHolder;
        }
        public ApiCall build() {
            // Building without an ApiCallAction fails here with IllegalArgumentException, while
            // every other setting may be left at its default.
            Preconditions.checkArgument(listenerHolder != null, "execute parameter required");
            BuiltApiCall baseApiCall = new BuiltApiCall(this, this.features, this.autoResolve, this.requestCode);
            return baseApiCall;
        }

        public Builder setListenerHolder(ApiCallAction listenerHolder) {
            this.listenerHolder = listenerHolder;
            return this;
        }
        public Builder setAutoResolve(boolean z) {
            this.autoResolve = z;
            return this;
        }
        public Builder setFeatures(Feature... functions) {
            this.features = functions;
            return this;
        }
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder(null);
    }
    public ApiCall(Feature[] features, boolean optional, int requestCode) {
        this.features = features;
        // The flag holds only when features were given, so passing true with a null array stores
        // false.
        this.optional = optional && features != null;
        this.requestCode = requestCode;
    }

    public abstract void doExecute(com.google.android.gms.common.api.Api.Client client, ResultSource taskCompletionSource) throws RemoteException;

    public boolean isOptional() {
		return optional;
	}

    public final int getRequestCode() {
		return requestCode;
	}

    public final Feature[] getFeatures() {
		return features;
	}

}
