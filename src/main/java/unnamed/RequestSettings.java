/*
 * Copies eleven settings out of a RequestBuilder3 through its static getters, once, in the
 * constructor. The fields are final, so giving the builder new values afterwards does not change
 * an instance already built.
 */
package unnamed;

/**
 * What a {@link RequestBuilder3} builds: the settings of the requests of an app.
 */
public final class RequestSettings {
    public final String appId;
    public final String appName;
    public final String appVersion;
    public final String deviceId;
    public final RequestPolicy policy;
    public final String channel;
    /**
     * These settings are boxed types, so each can hold null, which a primitive field could not;
     * readers must check for null before unboxing.
     */
    public final Boolean enabled;
    public final Boolean verbose;
    public final Boolean debug;
    public final Integer timeoutSeconds;
    public final Integer retryCount;

    public RequestSettings(RequestBuilder3 builder, ConfigHolder2 configHolder2) {
        this.appId = RequestBuilder3.getAppId(builder);
        this.appName = RequestBuilder3.getAppName(builder);
        this.appVersion = RequestBuilder3.getAppVersion(builder);
        this.deviceId = RequestBuilder3.getDeviceId(builder);
        this.policy = RequestBuilder3.getPolicy(builder);
        this.channel = RequestBuilder3.getChannel(builder);
        this.enabled = RequestBuilder3.getEnabled(builder);
        this.verbose = RequestBuilder3.getVerbose(builder);
        this.debug = RequestBuilder3.getDebug(builder);
        this.timeoutSeconds = RequestBuilder3.getTimeoutSeconds(builder);
        this.retryCount = RequestBuilder3.getRetryCount(builder);
    }
}
