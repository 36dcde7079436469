package unnamed;

/** A request as its {@link RequestBuilder2} set it: timeout, and whether retained, verbose and enabled. */
public final class ConfiguredRequest {
    public final Long timeoutNanos;
    public final Boolean retain;
    public final Boolean verbose;
    public final Boolean enabled;
    public final RequestConfig config;

    public ConfiguredRequest(RequestBuilder2 builder, ConfigHolder2 unused) {
        this.timeoutNanos = RequestBuilder2.getTimeoutNanos(builder);
        this.retain = RequestBuilder2.getRetain(builder);
        this.verbose = RequestBuilder2.getVerbose(builder);
        this.enabled = RequestBuilder2.getEnabled(builder);
        this.config = RequestBuilder2.getConfig(builder);
    }
}
