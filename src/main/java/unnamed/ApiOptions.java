/*
 * Carries an optional API name as Google Play services API options, with equality and hashing
 * based only on that name and a Bundle form for passing it on. Instances come from the builder,
 * and the shared DEFAULT_OPTIONS, built with no name, yields an empty Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public class ApiOptions implements com.google.android.gms.common.api.Api.ApiOptions {
    public static final ApiOptions DEFAULT_OPTIONS;
    public final String apiName;

    public static class Builder {
        public String apiName;

        /**
         * The seed argument is ignored, and builder() passes null for it.
         */
        public Builder(ConfigHolder2 seed) {
        }

        public ApiOptions build() {
            return new ApiOptions(apiName, null);
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }
    }

    public ApiOptions(String str, ConfigHolder2 seed) {
        apiName = str;
    }

    public final Bundle toBundle() {
        Bundle bundle;
        bundle = new Bundle();
        String str = apiName;
        if (str != null) {
            // The key is written only for a non-null name, so a nameless instance produces an
            // empty Bundle.
            bundle.putString("api", str);
        }
        return bundle;
    }

    public static Builder builder() {
        return new Builder(null);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiOptions)) {
            return false;
        }
        result = Objects.equals(apiName, ((ApiOptions) obj).apiName);
        return result;
    }

    @Override
    public final int hashCode() {
        int hashResult;
        hashResult = Objects.hash(apiName);
        return hashResult;
    }

    static {
        final ApiOptions apiOptions;
        apiOptions = builder().build();
        DEFAULT_OPTIONS = apiOptions;
    }
}
