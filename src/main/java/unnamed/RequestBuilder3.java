/*
 * Mutable fluent builder for RequestSettings. Each setter stores its argument and returns this,
 * the static getters read the fields of a given builder, and build passes the builder to the
 * RequestSettings constructor. Every field starts null and stays null until it is set.
 */
package unnamed;

public final class RequestBuilder3 {

    public String appId;

    public String appName;

    public String appVersion;

    public String deviceId;

    public RequestPolicy policy;

    public String channel;

    public Boolean enabled;

    public Boolean verbose;

    public Boolean debug;

    public Integer timeoutSeconds;

    public Integer retryCount;

    /**
     * These accessors take the builder as a parameter instead of acting on this. Each throws
     * NullPointerException when given a null builder.
     */
    public static RequestPolicy getPolicy(RequestBuilder3 builder3) {
        return builder3.policy;
    }

    public static Boolean getEnabled(RequestBuilder3 builder3) {
        return builder3.enabled;
    }

    public static Boolean getDebug(RequestBuilder3 builder3) {
        return builder3.debug;
    }

    public static Boolean getVerbose(RequestBuilder3 builder3) {
        return builder3.verbose;
    }

    public static Integer getTimeoutSeconds(RequestBuilder3 builder3) {
        return builder3.timeoutSeconds;
    }

    public static Integer getRetryCount(RequestBuilder3 builder3) {
        return builder3.retryCount;
    }

    public static String getAppId(RequestBuilder3 builder3) {
        return builder3.appId;
    }

    public static String getAppName(RequestBuilder3 builder3) {
        return builder3.appName;
    }

    public static String getChannel(RequestBuilder3 builder3) {
        return builder3.channel;
    }

    public static String getAppVersion(RequestBuilder3 builder3) {
        return builder3.appVersion;
    }

    public static String getDeviceId(RequestBuilder3 builder3) {
        return builder3.deviceId;
    }

    public final RequestBuilder3 setAppId(String str) {
        this.appId = str;
        return this;
    }

    public final RequestBuilder3 setAppName(String str) {
        this.appName = str;
        return this;
    }

    public final RequestBuilder3 setTimeoutSeconds(Integer num) {
        // Unboxing here makes a null timeout fail with NullPointerException, unlike the other
        // setters, which accept null.
        num.intValue();
        this.timeoutSeconds = num;
        return this;
    }

    public final RequestBuilder3 setEnabled(Boolean bool) {
        this.enabled = bool;
        return this;
    }

    public final RequestBuilder3 setDebug(Boolean bool) {
        this.debug = bool;
        return this;
    }

    public final RequestBuilder3 setVerbose(Boolean bool) {
        this.verbose = bool;
        return this;
    }

    public final RequestBuilder3 setPolicy(RequestPolicy policy) {
        this.policy = policy;
        return this;
    }

    public final RequestBuilder3 setChannel(String str) {
        this.channel = str;
        return this;
    }

    public final RequestBuilder3 setAppVersion(String str) {
        this.appVersion = str;
        return this;
    }

    public final RequestBuilder3 setRetryCount(Integer num) {
        this.retryCount = num;
        return this;
    }

    public final RequestBuilder3 setDeviceId(String str) {
        this.deviceId = str;
        return this;
    }

    public final RequestSettings build() {
        // Passes this builder together with a null second argument; build can be called
        // repeatedly, and each call creates a new RequestSettings.
        return new RequestSettings(this, null);
    }
}
