/*
 * Builds Retrofit clients whose one OkHttp interceptor adds device and user headers to each
 * request it forwards, serves or stores JSON replies in CacheManager2, and syncs server time from
 * a response header. createRetrofit calls createRetrofitWithTimeout, which calls
 * createRetrofitWithInterceptor, where the client and interceptor are built. A request opts into
 * caching through a request header compared with a decoded policy string. The cache key is a hash
 * of URL and body, with expiry and content type kept under keys formatted from it. Provider is the
 * concrete subclass that lazily builds one AnalysisService.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.analysis.AnalysisService;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ApiClient {

    /**
     * Each header name is resolved once, at class load, through StringDecoder; addCommonHeaders
     * uses these constants as the names of the headers it appends.
     */
    public static final String HEADER_PREFIX = StringDecoder.decode("", "");
    public static final String TOKEN_HEADER = StringDecoder.decode("", "");
    public static final String CHANNEL_HEADER = StringDecoder.decode("", "");
    public static final String PLATFORM_HEADER = StringDecoder.decode("", "");
    public static final String USER_ID_HEADER = StringDecoder.decode("", "");
    public static final String CLIENT_TYPE_HEADER = StringDecoder.decode("", "");
    public static final String DEVICE_ID_HEADER = StringDecoder.decode("", "");
    public static final String PACKAGE_NAME_HEADER = StringDecoder.decode("", "");
    public static final String VERSION_CODE_HEADER = StringDecoder.decode("", "");
    public static final String DEVICE_MODEL_HEADER = StringDecoder.decode("", "");
    public static final String CHANNEL_NAME_HEADER = StringDecoder.decode("", "");
    public static final String VERSION_NAME_HEADER = StringDecoder.decode("", "");
    public static final String OS_VERSION_HEADER = StringDecoder.decode("", "");
    public static final String DEVICE_BRAND_HEADER = StringDecoder.decode("", "");
    public static final String SCREEN_HEADER = StringDecoder.decode("", "");
    public static final String SIGNATURE_HEADER = StringDecoder.decode("", "");
    public static final String RAW_TOKEN_HEADER = StringDecoder.decode("", "");

    // the AI analysis service that the question screens ask
    public static final Provider PROVIDER = new Provider();

    /**
     * Both executors are static, so every ApiClient instance and every Scheduler built on them
     * share the same two threads, each running one task at a time in submission order.
     */
    public static final Executor networkExecutor = Executors.newSingleThreadExecutor();
    public static final Executor cacheExecutor = Executors.newSingleThreadExecutor();

    /**
     * The interceptor calls this to put the request body into the cache key beside the URL.
     */
    public static String bodyToString(final RequestBody request) {
        return ApiClient.writeBodyToString(request);
    }

    /**
     * Returns a new request with user, device, app and timestamp headers appended; the request
     * passed in is not changed, since newBuilder works on a copy.
     */
    public static Request addCommonHeaders(final Request originalRequest) {
        final Request.Builder commonHeaderRequestBuilder = originalRequest.newBuilder();
        // Token and user ID are read on each call, so a login or logout shows up on the next
        // request; each is added only when TextUtils.isEmpty reports it non-empty.
        final String token = PreferenceStore.getInstance().getToken();
        final String userId = String.valueOf(App.getInstance2().getUserInfo().getUserId());
        if (!TextUtils.isEmpty(token)) {
            commonHeaderRequestBuilder.addHeader(TOKEN_HEADER, token);
        }

        if (!TextUtils.isEmpty(userId)) {
            commonHeaderRequestBuilder.addHeader(USER_ID_HEADER, userId);
        }

        commonHeaderRequestBuilder.addHeader(CLIENT_TYPE_HEADER, StringDecoder.decode("", ""));
        final String androidId = DeviceUtils.getDeviceId();
        if (!TextUtils.isEmpty(androidId)) {
            commonHeaderRequestBuilder.addHeader(DEVICE_ID_HEADER, androidId);
        }
        commonHeaderRequestBuilder.addHeader(PACKAGE_NAME_HEADER, App.getInstance2().getPackageName());
        commonHeaderRequestBuilder.addHeader(DEVICE_MODEL_HEADER, AppVersionInfo.getDeviceModel());
        // VERSION_CODE_HEADER carries the index of the current level in JlptLevels, while the app
        // version code goes out under VERSION_NAME_HEADER below.
        commonHeaderRequestBuilder.addHeader(VERSION_CODE_HEADER, String.valueOf(JlptLevels.indexOfLevel(App.getCurrentLevel())));
        commonHeaderRequestBuilder.addHeader(CHANNEL_NAME_HEADER, AppVersionInfo.getChannelName(App.getInstance2()));
        commonHeaderRequestBuilder.addHeader(VERSION_NAME_HEADER, String.valueOf(AppVersionInfo.getVersionCode(App.getInstance2())));
        commonHeaderRequestBuilder.addHeader(OS_VERSION_HEADER, AppVersionInfo.getOsVersion());
        commonHeaderRequestBuilder.addHeader(DEVICE_BRAND_HEADER, AppVersionInfo.getDeviceBrand());
        commonHeaderRequestBuilder.addHeader(SCREEN_HEADER, AppVersionInfo.getScreenSize(App.getInstance2()));
        // One timestamp feeds two headers: SIGNATURE_HEADER gets FileUtils.hash of it after a
        // decoded replaceAll, RAW_TOKEN_HEADER the unmodified text, so both describe the same
        // instant.
        final String currentTime = TimeHelper.getInstance().getCurrentDateTime();
        commonHeaderRequestBuilder.addHeader(SIGNATURE_HEADER, FileUtils.hash(currentTime.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""))));
        commonHeaderRequestBuilder.addHeader(RAW_TOKEN_HEADER, currentTime);
        // addHeader appends rather than replaces, so removeHeader first clears any earlier values
        // of the header it names before the seed from buildCacheKeySeed is added.
        commonHeaderRequestBuilder.removeHeader(StringDecoder.decode("", ""));
        commonHeaderRequestBuilder.addHeader(StringDecoder.decode("", ""), ApiClient.buildCacheKeySeed());
        return commonHeaderRequestBuilder.build();
    }

    /**
     * Serialises the body into an okio Buffer and reads it back as UTF-8; any exception, including
     * the NullPointerException from a null body, makes it return null.
     */
    public static String writeBodyToString(final RequestBody request) {
        final Buffer buffer = new Buffer();
        try {
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (Exception e) {
            return null;
        } finally {
            buffer.clone();
        }
    }

    /**
     * Joins decoded separators with device brand, OS version, channel name and user ID, so the
     * seed differs when, for example, another user signs in.
     */
    public static String buildCacheKeySeed() {
        return new StringBuffer().append(StringDecoder.decode("", "")).append(AppVersionInfo.getDeviceBrand())
                .append(StringDecoder.decode("", "")).append(AppVersionInfo.getOsVersion())
                .append(StringDecoder.decode("", "")).append(AppVersionInfo.getChannelName(App.getInstance2()))
                .append(StringDecoder.decode("", ""))
                .append(StringDecoder.decode("", "")).append(App.getInstance2().getUserInfo().getUserId()).toString();
    }

    /**
     * Each call wraps the shared networkExecutor in a new Scheduler; getCacheScheduler does the
     * same with cacheExecutor, keeping cache work off the network thread.
     */
    public Scheduler getNetworkScheduler() {
        return Schedulers.from(networkExecutor);
    }

    public Scheduler getCacheScheduler() {
        return Schedulers.from(cacheExecutor);
    }

    public Retrofit createRetrofit(final String baseUrl) {
        // The 30-second default is applied alike to connect, read and write timeouts.
        return this.createRetrofitWithTimeout(baseUrl, 30L, TimeUnit.SECONDS);
    }

    public Retrofit createRetrofitWithTimeout(final String baseUrl, final long timeout, final TimeUnit timeUnit) {
        // The decoded prefix and baseUrl are joined by plain string concatenation when the
        // Retrofit base URL is set.
        return this.createRetrofitWithInterceptor(StringDecoder.decode("", ""), baseUrl, timeout, timeUnit);
    }

    public Retrofit createRetrofitWithInterceptor(final String prefix, final String baseUrl, final long timeout, final TimeUnit timeUnit) {
        // Retry on connection failure is off, so a failed connection reaches the caller as an
        // error instead of being retried silently.
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder().readTimeout(timeout, timeUnit).retryOnConnectionFailure(false).connectTimeout(timeout, timeUnit).writeTimeout(timeout, timeUnit);

        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(final Interceptor.Chain chain) {
                try {
                    // Only when this request header equals the decoded policy string does the
                    // interceptor read from or write to CacheManager2.
                    final String cachePolicy = chain.request().header(StringDecoder.decode("", ""));
                    // serve a cached response while it has not expired
                    if (StringDecoder.decode("", "").equals(cachePolicy)) {
                        // The key is FileUtils.hash of the formatted URL and body text; the expiry
                        // and content type live under keys formatted from it, so the offline
                        // branch and the store step below must derive it the same way.
                        final String key = FileUtils.hash(String.format(StringDecoder.decode("", ""), chain.request().url(), ApiClient.bodyToString(chain.request().body())));
                        // getOrSetExpiry is given the expiry key and now plus 1,800,000 ms (30
                        // minutes); the cached body is served only while the current time is below
                        // the value it returns.
                        final long expiry = CacheManager2.getInstance().getOrSetExpiry(String.format(StringDecoder.decode("", ""), new Object[]{key}), System.currentTimeMillis() + 1800000L);
                        if (System.currentTimeMillis() < expiry) {
                            final String responseData = CacheManager2.getInstance().getString(key, "");
                            if (!TextUtils.isEmpty(responseData)) {
                                // A hit needs both a stored body and its content type; if either
                                // is empty the request falls through to the connectivity check.
                                final String contentType = CacheManager2.getInstance().getValue(String.format(StringDecoder.decode("", ""), key));
                                if (!TextUtils.isEmpty(contentType)) {
                                    // The built response is HTTP/1.1 with code 200 and the
                                    // original request attached, so callers handle a cache hit
                                    // like a successful network reply.
                                    return new Response.Builder().message(StringDecoder.decode("", "")).protocol(Protocol.HTTP_1_1).request(chain.request()).code(200).body(ResponseBody.create(MediaType.parse(contentType), responseData)).build();
                                }
                            }
                        }
                    }

                    // Offline, a request that does not opt into caching, or whose entry is missing
                    // or too old, ends in an IOException without reaching the network.
                    if (!NetworkUtils.isConnected()) {
                        // offline: fall back to the cache, allowing an extra grace period past expiry
                        if (StringDecoder.decode("", "").equals(cachePolicy)) {
                            final String key = FileUtils.hash(String.format(StringDecoder.decode("", ""), chain.request().url(), ApiClient.bodyToString(chain.request().body())));
                            final long expire = CacheManager2.getInstance().getOrSetExpiry(String.format(StringDecoder.decode("", ""), new Object[]{key}), System.currentTimeMillis() + 1800000L);
                            // Offline, stale data is accepted for another 30 minutes: with a
                            // stored expiry T, a request at T plus 20 minutes is served from
                            // cache, one at T plus 40 minutes is not.
                            if (System.currentTimeMillis() < expire + 1800000L) {
                                final String responseData = CacheManager2.getInstance().getString(key, "");
                                if (!TextUtils.isEmpty(responseData)) {
                                    final String contentType = CacheManager2.getInstance().getValue(String.format(StringDecoder.decode("", ""), key));
                                    if (!TextUtils.isEmpty(contentType)) {
                                        return new Response.Builder().message(StringDecoder.decode("", "")).protocol(Protocol.HTTP_1_1).request(chain.request()).code(200).body(ResponseBody.create(MediaType.parse(contentType), responseData)).build();
                                    }
                                }
                            }
                        }
                        throw new IOException(StringDecoder.decode("", ""));
                    } else {
                        // The common headers go only on the forwarded request; the cache-hit paths
                        // above never call addCommonHeaders.
                        final Response response = chain.proceed(ApiClient.addCommonHeaders(chain.request()));
                        if (response.code() == 200) {
                            final BufferedSource bodySource = response.body().source();
                            // Requesting Long.MAX_VALUE loads the whole body into okio's buffer;
                            // reading from a clone leaves that buffer intact, so the caller still
                            // gets the full body from the returned response.
                            bodySource.request(Long.MAX_VALUE);
                            final Buffer buffer = bodySource.buffer();
                            final Buffer plainBuffer = buffer.clone();
                            final String responseText = plainBuffer.readString(Charset.defaultCharset());
                            final BaseResponse baseResponse = (BaseResponse) JsonUtils.getInstance().fromJson(responseText, BaseResponse.class);
                            // A code of -1 skips all handling; 105 resets user info through
                            // UserInfoSyncUtils and shows a toast; any other non-zero code is
                            // logged as a RemoteException naming URL and message; only 0 can lead
                            // to caching.
                            if (baseResponse.getCode() != -1) {
                                if (baseResponse.getCode() == 105) {
                                    UserInfoSyncUtils.getInstance().resetAll();
                                    ToastManager.getInstance().show(App.getInstance2().getString(2131820689));
                                } else if (baseResponse.getCode() != 0) {
                                    Logger2.logError(new RemoteException(String.format(StringDecoder.decode("", ""), new Object[]{chain.request().url(), baseResponse.getMsg()})));
                                } else if (StringDecoder.decode("", "").equals(cachePolicy) && baseResponse.getData() != null) {
                                    // only non-empty data is worth caching
                                    boolean shouldCache = false;
                                    // A Map or List is cached only when non-empty; any other
                                    // non-null data is cached as is.
                                    if (baseResponse.getData() instanceof Map) {
                                        if (!((Map) baseResponse.getData()).isEmpty()) {
                                            shouldCache = true;
                                        }
                                    } else if (!(baseResponse.getData() instanceof List)) {
                                        shouldCache = true;
                                    } else if (!((List) baseResponse.getData()).isEmpty()) {
                                        shouldCache = true;
                                    }

                                    if (shouldCache) {
                                        final String responseKey = FileUtils.hash(String.format(StringDecoder.decode("", ""), chain.request().url(), ApiClient.bodyToString(chain.request().body())));
                                        // The whole response text is stored, not just its data, so
                                        // a later hit rebuilds the same JSON envelope the server
                                        // sent.
                                        CacheManager2.getInstance().putValue(responseKey, responseText);

                                        // A duration header, parsed as whole milliseconds,
                                        // replaces the 30-minute default: 600000 makes the entry
                                        // expire ten minutes after it is stored.
                                        final String cacheDuration = chain.request().header(StringDecoder.decode("", ""));
                                        if (TextUtils.isEmpty(cacheDuration)) {
                                            CacheManager2.getInstance().putExpiry(String.format(StringDecoder.decode("", ""), responseKey), System.currentTimeMillis() + 1800000L);
                                        } else {
                                            try {
                                                final int cacheDurationMillis = Integer.parseInt(cacheDuration);
                                                CacheManager2.getInstance().putExpiry(String.format(StringDecoder.decode("", ""), responseKey), System.currentTimeMillis() + cacheDurationMillis);
                                            } catch (Exception e) {
                                                // On a value that is not a valid int, the error is
                                                // logged and no expiry is written, but the content
                                                // type is still stored below.
                                                Logger2.logError(e);
                                            }
                                        }

                                        // The content type is kept because a cache hit is served
                                        // only when it is present, and it labels the rebuilt body.
                                        CacheManager2.getInstance().putValue(String.format(StringDecoder.decode("", ""), responseKey), response.body().contentType().toString());
                                    }
                                }
                            }
                        }
                        // Server time is synced on any response code, not only 200, and the synced
                        // milliseconds are saved through SyncTimeStore.
                        final String syncTime = response.header(StringDecoder.decode("", ""));
                        if (!TextUtils.isEmpty(syncTime)) {
                            TimeHelper.getInstance().syncServerTime(syncTime);
                            SyncTimeStore.save(TimeHelper.getInstance().getServerTimeMillis());
                        }
                        return response;
                    }
                } catch (Throwable e) {
                    // Every throwable, checked ones such as the offline IOException included,
                    // leaves intercept unchanged though the method declares none.
                    throw rethrow(e);
                }
            }

            // rethrows any throwable without declaring it
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to the type parameter is erased at run time, so the original throwable
                // is thrown without wrapping; the RuntimeException return type lets the caller
                // write throw rethrow(e).
                throw (T) thrown;
            }
        });

        // Calls from the resulting Retrofit are adapted to RxJava 2 types and bodies are converted
        // with Gson, all through the client built above.
        return new Retrofit.Builder().addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create()).baseUrl(prefix + baseUrl).client(clientBuilder.build()).build();
    }

    public static final class Provider extends ApiClient {
        // The analysis service's address is a setting (the first commit hides it); it points at
        // this machine unless -Djlpt.api.url names another.
        private AnalysisService service;

        /**
         * Being synchronized, concurrent first calls build the Retrofit and AnalysisService only
         * once; later calls return that same instance.
         */
        public synchronized AnalysisService getService() {
            if (service == null) {
                service = createRetrofit(System.getProperty("jlpt.api.url", "http://127.0.0.1/")).create(AnalysisService.class);
            }
            return service;
        }
    }
}
