/*
 * Fluent builder collecting optional settings for a ConfiguredRequest. Each setter stores its
 * value and returns this. build hands the builder itself to the constructor, which can read the
 * fields through the static getters. Fields stay null until set.
 */
package unnamed;

public final class RequestBuilder2 {
    public Long timeoutNanos;
    public Boolean retain;
    public Boolean verbose;
    public Boolean enabled;
    public RequestConfig config;

    public final ConfiguredRequest build() {
        return new ConfiguredRequest(this, null);
    }

    public static Long getTimeoutNanos(RequestBuilder2 builder) {
        return builder.timeoutNanos;
    }

    public static Boolean getRetain(RequestBuilder2 builder) {
        return builder.retain;
    }

    public static Boolean getVerbose(RequestBuilder2 builder) {
        return builder.verbose;
    }

    public static Boolean getEnabled(RequestBuilder2 builder) {
        return builder.enabled;
    }

    public static RequestConfig getConfig(RequestBuilder2 builder) {
        return builder.config;
    }

    /**
     * Unboxes l, so a null argument throws NullPointerException. Masking turns -1 into
     * 9223372036854775807, and non-negative values pass through unchanged.
     */
    public final RequestBuilder2 setTimeoutNanos(Long l) {
        // Clears the sign bit
        timeoutNanos = l & 0x7fffffffffffffffL;
        return this;
    }

    public final RequestBuilder2 setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public final RequestBuilder2 setEnabled(Boolean bl) {
        this.enabled = bl;
        return this;
    }

    public final RequestBuilder2 setVerbose(Boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public final RequestBuilder2 setRetain(Boolean retain) {
        this.retain = retain;
        return this;
    }
}
