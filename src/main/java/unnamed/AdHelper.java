/*
 * Wraps the ad SDK for the app. It initializes the SDK with device-data controls and loads splash,
 * banner and reward-video ads into caller-supplied views, reporting outcomes through Runnable
 * callbacks. Most entry points first compare ADManager's stored code with the app version and
 * check ADManager's stored type before doing anything. Splash and banner loads re-post themselves
 * until their container has been measured. PreferenceStore keys hold the personalized-ads flag and
 * timestamps, which are compared with TimeHelper's server time. The loaders call
 * TTAdSdk.getAdManager(), so initAdSdk is expected to have run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.data.network.model.resp.RespPointBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.wang.avi.R;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 穿山甲广告加载 封装
 */
public abstract class AdHelper {
    /**
     * Resolved once at class load through StringDecoder. The three *_KEY values that follow index
     * PreferenceStore, OVERLAY_TAG marks the window-level splash overlay, and SPLASH_CODE_ID and
     * REWARD_CODE_ID select the ad slots requested below.
     */
    public static final String LOG_TAG = StringDecoder.decode("", "");
    public static final String PERSONAL_ADS_KEY = StringDecoder.decode("", "");
    public static final String HIDE_ADS_UNTIL_KEY = StringDecoder.decode("", "");
    public static final String TIP_NEXT_TIME_KEY = StringDecoder.decode("", "");
    public static final String OVERLAY_TAG = StringDecoder.decode("", "");
    public static final String SPLASH_CODE_ID = StringDecoder.decode("", "");
    public static final String REWARD_CODE_ID = StringDecoder.decode("", "");
    public static final String RESERVED_KEY = StringDecoder.decode("", "");
    public static final String SPARE_KEY = StringDecoder.decode("", "");
    public static final String EXTRA_KEY = StringDecoder.decode("", "");
    public static final String OTHER_KEY = StringDecoder.decode("", "");

    public static void initAds(Context context) {
        initAdSdk(context);
    }

    /**
     * Persists the consent flag before pushing it to the running SDK. The data string is then
     * formatted from the value read back, giving 1 when allowed and 0 otherwise. This is the same
     * expression initAdSdk uses, so the init call and later updates send the same shape.
     */
    public static void updateAdConfig(boolean personalAdsAllowed) {
        PreferenceStore.getInstance().putBoolean(PERSONAL_ADS_KEY, personalAdsAllowed);
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(String.format(StringDecoder.decode("", ""),
                        PreferenceStore.getInstance().getBoolean(PERSONAL_ADS_KEY, true) ? 1 : 0))
                .build());
    }

    public static void initAdSdk(Context context) {
        // The data string carries the stored consent flag as 1 or 0, with true as the default when
        // nothing has been stored yet.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(StringDecoder.decode("", ""))
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .customController(new TTCustomController() {
                    // Every boolean permission query in this controller returns
                    // UpdateDialog.shouldShow(). Every identifier getter returns the SDK's own
                    // value only when that flag is true, and an empty string otherwise. One flag
                    // therefore switches all device-data access at once.
                    @Override
                    public boolean isCanUseLocation() {
                        return UpdateDialog.shouldShow();
                    }

                    @Override
                    public LocationProvider getTTLocation() {
                        // When collection is blocked, a provider fixed at latitude 0 and longitude
                        // 0 is returned, so the SDK still receives a non-null location object.
                        return UpdateDialog.shouldShow() ? super.getTTLocation() : new LocationProvider() {
                            @Override
                            public double getLatitude() {
                                return 0;
                            }

                            @Override
                            public double getLongitude() {
                                return 0;
                            }
                        };
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return UpdateDialog.shouldShow();
                    }

                    @Override
                    public String getDevImei() {
                        return UpdateDialog.shouldShow() ? super.getDevImei() : "";
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return UpdateDialog.shouldShow();
                    }

                    @Override
                    public String getMacAddress() {
                        return UpdateDialog.shouldShow() ? super.getMacAddress() : "";
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return UpdateDialog.shouldShow();
                    }

                    @Override
                    public String getDevOaid() {
                        return UpdateDialog.shouldShow() ? super.getDevOaid() : "";
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return UpdateDialog.shouldShow();
                    }

                    @Override
                    public IMediationPrivacyConfig getMediationPrivacyConfig() {
                        // isLimitPersonalAds is the inverse of the stored consent flag. The
                        // preference is read each time the method is asked, not captured at init.
                        return new MediationPrivacyConfig() {
                            @Override
                            public boolean isLimitPersonalAds() {
                                return !isPersonalAdsAllowed();
                            }

                            @Override
                            public boolean isProgrammaticRecommend() {
                                return super.isProgrammaticRecommend();
                            }
                        };
                    }

                    @Override
                    public boolean alist() {
                        return UpdateDialog.shouldShow();
                    }

                    @Override
                    public String getAndroidId() {
                        return UpdateDialog.shouldShow() ? super.getAndroidId() : "";
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return UpdateDialog.shouldShow();

                    }
                })
                .allowShowNotify(false)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(true)
                .data(String.format(StringDecoder.decode("", ""),
                        PreferenceStore.getInstance().getBoolean(PERSONAL_ADS_KEY, true) ? 1 : 0))
                .build());
        // start follows init directly. success does nothing, and fail only logs the code and
        // message, so no caller is told that the SDK failed to start.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String msg) {
                AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + code + StringDecoder.decode("", "") + msg);
            }
        });
    }

    /**
     * Compares strictly against server time. With a stored 1000 and a server time of 900 the
     * result is true; at a server time of 1000 it is false. With nothing stored, the default 0
     * makes it false.
     */
    public static boolean isHideAdsActive() {
        return PreferenceStore.getInstance().getLong(HIDE_ADS_UNTIL_KEY, 0L) > TimeHelper.getInstance().getServerTimeMillis();
    }

    /**
     * Defaults to true, so consent is assumed until updateAdConfig stores false.
     */
    public static boolean isPersonalAdsAllowed() {
        return PreferenceStore.getInstance().getBoolean(PERSONAL_ADS_KEY, true);
    }

    /**
     * True only when ADManager holds a non-empty stored code that differs from the current version
     * string. A null, empty or matching code gives false. showSplashIfConfigured and
     * loadBannerAdWithRetry repeat this test inline.
     */
    public static boolean isAdVersionDifferent() {
        return !TextUtils.isEmpty(ADManager.getInstance().getStoredCode())
                && !ADManager.getInstance().getStoredCode().equals(AppVersionInfo.getVersion(App.getInstance2()));
    }

    /**
     * This is the re-entry point for the measurement retry: loadSplashAd posts a call back here
     * with one fewer retry.
     */
    public static void showSplash(ViewGroup container, Activity activity,
                                  Runnable onSplashDismissed, Runnable onSplashFailureFallback,
                                  int retries, View closeButton,
                                  Runnable onSplashShown) {
        loadSplashAd(container, activity, onSplashDismissed, onSplashFailureFallback, retries,
                closeButton, onSplashShown);
    }

    /**
     * Requests a splash sized to the container and, once it has rendered, places it in the
     * container. onSplashFailureFallback acts as the general exit path: it runs on load or render
     * failure, a null ad or view, an activity that has died, the built-in close button and the
     * ad's own close. onSplashDismissed runs only on an ad click. onSplashShown runs once the view
     * is attached.
     */
    public static void loadSplashAd(ViewGroup container, Activity activity, Runnable onSplashDismissed, Runnable onSplashFailureFallback,
                                    int retries, View closeButton, Runnable onSplashShown) {
        AppLogger.debug(LOG_TAG, StringDecoder.decode("", "") + container.getMeasuredWidth()
                + StringDecoder.decode("", "") + container.getMeasuredHeight());
        // Each retry re-enters here, so a finished activity ends the chain without running any
        // callback.
        if (!BaseActivity.isActivityAlive(activity)) {
            return;
        }
        // The measured size feeds setImageAcceptedSize, so an unmeasured container is retried on a
        // later UI pass. For example, with retries 3 and a container that stays 0×0, the calls
        // with 3, 2 and 1 each post another attempt. The call with 0 then runs
        // onSplashFailureFallback instead.
        if (container.getMeasuredWidth() == 0 || container.getMeasuredHeight() == 0) {
            if (retries > 0) {
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        showSplash(container, activity, onSplashDismissed, onSplashFailureFallback, retries - 1, closeButton, onSplashShown);
                    }
                });
            } else if (onSplashFailureFallback != null) {
                onSplashFailureFallback.run();
            }
            return;
        }
        // A new native loader is created per request, bound to the activity. The requested image
        // size equals the container's measured pixels.
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadSplashAd(new AdSlot.Builder()
                                .setCodeId(SPLASH_CODE_ID)
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(container.getMeasuredWidth(), container.getMeasuredHeight())
                                .build(),
                        new TTAdNative.CSJSplashAdListener() {
                            // Nothing happens on load; the ad is only used once rendering
                            // succeeds.
                            @Override
                            public void onSplashLoadSuccess(CSJSplashAd ad) {

                            }

                            @Override
                            public void onSplashLoadFail(CSJAdError error) {
                                if (onSplashFailureFallback != null) {
                                    onSplashFailureFallback.run();
                                }
                                // The fallback runs first, then the failure is recorded as an
                                // IllegalStateException built from the SDK's message and code.
                                AppLogger.logError(new IllegalStateException(StringDecoder.decode("", "") + error.getMsg()
                                        + StringDecoder.decode("", "") + error.getCode()));
                            }

                            @Override
                            public void onSplashRenderSuccess(CSJSplashAd ad) {
                                // A null ad on render success is treated the same as a render
                                // failure.
                                if (ad == null) {
                                    AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    if (onSplashFailureFallback != null) {
                                        onSplashFailureFallback.run();
                                    }
                                    return;
                                }
                                View splashView = ad.getSplashView();
                                // The activity may have died while the ad loaded and rendered, so
                                // liveness is checked again before any view is touched.
                                if (splashView == null || container == null || !BaseActivity.isActivityAlive(activity)) {
                                    if (onSplashFailureFallback != null) {
                                        onSplashFailureFallback.run();
                                    }
                                    AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    return;
                                }
                                // Clearing first replaces any earlier content rather than stacking
                                // the splash on top of it.
                                container.removeAllViews();
                                container.addView(splashView);
                                // With no caller-supplied close button, the helper inflates its
                                // own ad layout, shows its slogan and adds a close button whose
                                // click runs the fallback. With a caller button, that button is
                                // only made visible in onSplashAdShow.
                                if (closeButton == null) {
                                    container.addView(LayoutInflater.from(container.getContext()).inflate(R.layout.tout_ad_layout, container, false));
                                    container.findViewById(R.id.tout_ad_slogan).setVisibility(View.VISIBLE);
                                    AdHelper.addCloseButton(container, activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (onSplashFailureFallback != null) {
                                                onSplashFailureFallback.run();
                                            }
                                        }
                                    });
                                }
                                // This runs when the view is attached, before the listener below
                                // is even set, so it precedes this listener's onSplashAdShow.
                                if (onSplashShown != null) {
                                    onSplashShown.run();
                                }
                                // A click exits through onSplashDismissed, while the ad's own
                                // close exits through the fallback.
                                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                                    @Override
                                    public void onSplashAdShow(CSJSplashAd ad) {
                                        AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                        if (closeButton != null) {
                                            closeButton.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    @Override
                                    public void onSplashAdClick(CSJSplashAd ad) {
                                        AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                        if (onSplashDismissed != null) {
                                            onSplashDismissed.run();
                                        }
                                    }

                                    @Override
                                    public void onSplashAdClose(CSJSplashAd ad, int adType) {
                                        AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                        if (onSplashFailureFallback != null) {
                                            onSplashFailureFallback.run();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                                // A render failure is handled like a load failure: the fallback
                                // runs, then the error is logged.
                                if (onSplashFailureFallback != null) {
                                    onSplashFailureFallback.run();
                                }
                                AppLogger.logError(new IllegalStateException(StringDecoder.decode("", "") + error.getMsg()
                                        + StringDecoder.decode("", "") + error.getCode()));
                            }
                        },
                        5000);
    }

    /**
     * Shows a splash only when the stored code differs from the app version and the stored type
     * equals the decoded constant. In every other case onFailure runs at once. Because
     * loadSplashAd also runs onFailure on close, onFailure works as the caller's "carry on"
     * callback. The show is posted so it runs after a layout pass, with up to 3 measurement
     * retries.
     */
    public static void showSplashIfConfigured(BaseActivity activity, TextView versionDisplay,
                                              ViewGroup container, Runnable onFinish,
                                              Runnable onFailure, View closeButton,
                                              Runnable onShown) {
        if (!TextUtils.isEmpty(ADManager.getInstance().getStoredCode())
                && !ADManager.getInstance().getStoredCode()
                .equals(AppVersionInfo.getVersion(App.getInstance2()))) {
            String redirectType = ADManager.getInstance().getStoredType();
            if (StringDecoder.decode("", "").equals(redirectType)) {
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        showSplash(container, activity, onFinish, onFailure, 3,
                                closeButton, onShown);
                    }
                });
            } else if (onFailure != null) {
                onFailure.run();
            }
        } else if (onFailure != null) {
            onFailure.run();
        }
    }

    /**
     * Starts with a budget of 3 attempts, which is spent only on waiting for the container to be
     * measured.
     */
    public static void loadBannerAd(final String codeId, final int width, final ViewGroup container,
                                    final Activity activity) {
        loadBannerAdWithRetry(codeId, width, container, activity, 3);
    }

    /**
     * Loads one express banner into container, and reports nothing back; errors are only logged.
     * It returns silently when retries is 0 or below, when the stored code is empty or matches the
     * app version, when the stored type equals the decoded constant, or when the activity is
     * finishing or destroyed.
     */
    public static void loadBannerAdWithRetry(String codeId, int width, ViewGroup container,
                                             Activity activity, int retries) {
        // For example, loadBannerAd passes 3. An unmeasured container then re-posts with 2 and
        // then 1, and the call with 0 stops here. That makes at most three measurement attempts,
        // about 100 ms apart.
        if (retries <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(ADManager.getInstance().getStoredCode())
                && !ADManager.getInstance().getStoredCode()
                .equals(AppVersionInfo.getVersion(App.getInstance2()))) {
            String redirectType = ADManager.getInstance().getStoredType();
            if (StringDecoder.decode("", "").equals(redirectType)) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            if (activity.isDestroyed()) {
                return;
            }
            AppLogger.debug(LOG_TAG, StringDecoder.decode("", "") + codeId + StringDecoder.decode("", "") + width);
            // Only this value leads to a request. The pixel width itself comes from the container
            // measurement, not from this argument.
            if (width == 1) {
                final int containerWidth = container.getMeasuredWidth();
                if (containerWidth == 0) {
                    AppLogger.debug(LOG_TAG, StringDecoder.decode("", ""));
                    container.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBannerAdWithRetry(codeId, width, container, activity, retries - 1);
                        }
                    }, 100L);
                    return;
                }
                final int imageWidth;
                // Containers wider than getSmallSideOrLong() are clamped and resized to a 600:170
                // ratio, with padding ignored. For example, a 1200 px container with a 1080 limit
                // gets width 1080 and height 1080*170/600 = 306, using integer division.
                if (containerWidth > ScreenMetrics.getInstance().getSmallSideOrLong()) {
                    imageWidth = ScreenMetrics.getInstance().getSmallSideOrLong();
                    container.setMinimumWidth(imageWidth);
                    container.setMinimumHeight(imageWidth * 170 / 600);
                    container.getLayoutParams().width = imageWidth;
                    container.getLayoutParams().height = container.getMinimumHeight();
                } else {
                    // Otherwise the width is the measured width minus horizontal padding. For
                    // example, 720 - 16 - 16 = 688, which requests a height of 688*170/600 = 194.
                    imageWidth = containerWidth - container.getPaddingLeft() - container.getPaddingRight();
                }
                // The slot asks for a single ad, using the same 600:170 ratio that onRenderSuccess
                // later applies.
                final AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(imageWidth, imageWidth * 170 / 600)
                        .setAdCount(1)
                        .build();
                // The loader is bound to the container's context rather than the activity passed
                // in.
                TTAdSdk.getAdManager().createAdNative(container.getContext())
                        .loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + code + StringDecoder.decode("", "") + message);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                // A null or empty list leaves the container unchanged.
                                if (ads == null || ads.size() == 0) {
                                    return;
                                }
                                final TTNativeExpressAd ad = ads.get(0);
                                //30s 拉取间隔
                                ad.setSlideIntervalTime(30000);
                                // Only onRenderSuccess changes the UI; the other three callbacks
                                // just log.
                                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View ignoredView, int type) {
                                        AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ignoredView.getMeasuredHeight());
                                    }

                                    @Override
                                    public void onAdShow(View ignoredView, int type) {
                                        AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + ignoredView.getMeasuredHeight());
                                    }

                                    @Override
                                    public void onRenderFail(View ignoredView, String message, int code) {
                                        AppLogger.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + message);
                                    }

                                    @Override
                                    public void onRenderSuccess(final View renderedView, float width, float height) {
                                        // The rendered view is sized from the container's current
                                        // measured width, not from the width and height the SDK
                                        // reports, again at 600:170. For example, a width of 1080
                                        // gives a height of 306.
                                        int measuredWidth = container.getMeasuredWidth();
                                        final int measuredHeight = measuredWidth * 170 / 600;
                                        container.removeAllViews();
                                        container.addView(renderedView, measuredWidth, measuredHeight);
                                        // A small grey label is added after the ad view. Tapping
                                        // it clears and hides the banner and opens the ad tip
                                        // prompt.
                                        final TextView slogan = new TextView(container.getContext());
                                        slogan.setBackgroundColor(0xFFCCCCCC);
                                        slogan.setTextColor(0xFFFFFFFF);
                                        slogan.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                        slogan.setText(R.string.tout_ad_note);
                                        int padding = ScreenMetrics.getInstance().dpToPx(2.0F);
                                        slogan.setPadding(padding, padding, padding, padding);
                                        slogan.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                container.removeAllViews();
                                                container.setVisibility(View.GONE);
                                                AdHelper.showAdTipPrompt(activity);
                                            }
                                        });
                                        container.addView(slogan, new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT));
                                        container.setVisibility(View.VISIBLE);
                                        // The final height is applied on a later UI pass through
                                        // post. The container must already have layout params,
                                        // since getLayoutParams() is written to directly.
                                        container.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                container.getLayoutParams().height = measuredHeight;
                                            }
                                        });
                                    }
                                });
                                // Picking a dislike reason clears and hides the banner; showing or
                                // cancelling the dislike menu changes nothing.
                                ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onSelected(int ignoredPosition, String ignoredValue, boolean enforce) {
                                        container.removeAllViews();
                                        container.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                // Non-download ads render straight away. Download-type ads first
                                // get a listener whose callbacks are all empty, then render. Both
                                // paths end in render(), which leads to onRenderSuccess or
                                // onRenderFail.
                                if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                                    ad.render();
                                    return;
                                }
                                ad.setDownloadListener(new TTAppDownloadListener() {
                                    @Override
                                    public void onIdle() {

                                    }

                                    @Override
                                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                                    }

                                    @Override
                                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                                                 String appName) {

                                    }

                                    @Override
                                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                                                 String appName) {

                                    }

                                    @Override
                                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                    }

                                    @Override
                                    public void onInstalled(String fileName, String appName) {

                                    }
                                });
                                ad.render();
                            }
                        });
            }
        }
    }

    /**
     * Covers the whole window with a tagged FrameLayout added to the decor view, then loads the
     * splash into it. When isAdVersionDifferent() is false, no overlay is added and onSplashShown
     * runs at once. When the stored type does not equal the decoded constant, only onSplashShown
     * runs. Along the splash path, onSplashShown is passed on as the fallback and runs after the
     * overlay is removed.
     */
    public static void showSplashOverlay(final Activity activity,
                                         Runnable onSplashDismissed, Runnable onSplashShown) {
        if (!isAdVersionDifferent()) {
            if (onSplashShown != null) {
                onSplashShown.run();
            }
            return;
        }
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layout = new FrameLayout(activity);
        layout.setTag(OVERLAY_TAG);
        decorView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        String redirectType = ADManager.getInstance().getStoredType();
        if (StringDecoder.decode("", "").equals(redirectType)) {
            // Posted so the overlay is measured before loadSplashAd reads its size. Failure, close
            // and the built-in close button all go through OverlayRemoveRunnable.
            layout.post(new SplashRetryRunnable(layout, activity, onSplashDismissed, decorView, onSplashShown));
        } else if (onSplashShown != null) {
            onSplashShown.run();
        }
    }

    /**
     * Finds the first view tagged OVERLAY_TAG under the decor view and removes it from the decor
     * view. A null activity or window, or a missing overlay, does nothing.
     */
    public static void removeSplashOverlay(Activity activity) {
        if (null != activity && null != activity.getWindow()) {
            View view = activity.getWindow().getDecorView();
            if (view instanceof ViewGroup) {
                ViewGroup content = (ViewGroup) view;
                View splashOverlay = content.findViewWithTag(OVERLAY_TAG);
                if (splashOverlay != null) {
                    content.removeView(splashOverlay);
                }
            }
        }
    }

    /**
     * Uses the same lookup as removeSplashOverlay and reports whether a tagged overlay is
     * currently present; it is false for a null activity or window.
     */
    public static boolean hasSplashOverlay(final Activity activity) {
        if (null != activity && null != activity.getWindow()) {
            View view = activity.getWindow().getDecorView();
            if (view instanceof ViewGroup) {
                ViewGroup content = (ViewGroup) view;
                View splashOverlay = content.findViewWithTag(OVERLAY_TAG);
                return splashOverlay != null;
            }
        }
        return false;
    }

    /**
     * Builds a TextView close button pinned to the top-end corner. It sits below the status-bar
     * height and is inset 10 dp from the right, with 10 dp padding and minimum size. The params
     * are FrameLayout params, so the gravity takes effect when group is a FrameLayout. The button
     * is returned so callers can adjust it.
     */
    public static TextView addCloseButton(ViewGroup group, final Activity activity, View.OnClickListener onClick) {
        TextView closeButton = new TextView(activity);
        int cellSize = ScreenMetrics.getInstance().dpToPx(10.0F);
        closeButton.setPadding(cellSize, cellSize, cellSize, cellSize);
        closeButton.setTextColor(activity.getResources().getColor(2131099710));
        closeButton.setBackgroundResource(R.drawable.overlay_ads_close);
        closeButton.setText(R.string.overlay_ads_close);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        closeButton.setMinWidth(cellSize);
        closeButton.setMinHeight(cellSize);
        closeButton.setOnClickListener(onClick);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.hd_status_bar_height);
        params.rightMargin = cellSize;
        group.addView(closeButton, params);
        return closeButton;
    }

    /**
     * Only onRewardArrived acts: a valid reward runs onRewardEarned, and every other callback,
     * including close and error, is ignored. A null ad does nothing, so no reward callback runs.
     */
    public static void setRewardListenerAndShow(TTRewardVideoAd ad, final Activity activity, final Runnable onRewardEarned) {
        if (ad != null) {
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                }

                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardTypeParameter, Bundle extraInfo) {
                    if (isRewardValid && onRewardEarned != null) {
                        onRewardEarned.run();
                    }
                }
            });
            ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * Chains the reward prompt to a server call that grants points once the reward has been
     * earned.
     */
    public static void showPointsPrompt(Activity activity) {
        showRewardPrompt(activity, new Runnable() {
            @Override
            public void run() {
                fetchAndShowPoints();
            }
        });
    }

    /**
     * Calls addPointOnce(12, 0, null). On response code 0 it toasts the points from the response
     * data; other codes are silent, and errors go to ErrorConsumer. The subscription is added to
     * UserInfoSyncUtils' disposables.
     */
    public static void fetchAndShowPoints() {
        UserInfoSyncUtils.getInstance().addDisposable(ApiRepository.getInstance()
                .addPointOnce(12, 0, null)
                .subscribe(new Consumer<BaseResponse<RespPointBean>>() {
                    @Override
                    public void accept(BaseResponse<RespPointBean> respPointBeanBaseResponse) throws Exception {
                        if (respPointBeanBaseResponse.getCode() == 0) {
                            ToastManager.getInstance().show(String.format(App.getInstance2().getString(R.string.get_points_right_now),
                                    respPointBeanBaseResponse.getData().getPoint()));
                        }
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Acts only when isAdVersionDifferent() is true, showing a dialog whose message embeds
     * ADManager's stored URL. onDoneClicked moves on to loadRewardIfAvailable, while
     * onPreviousClicked only runs the default behaviour. Otherwise nothing is shown and
     * onRewardEarned is not run.
     */
    public static void showRewardPrompt(Activity activity, final Runnable onRewardEarned) {
        if (isAdVersionDifferent()) {
            TipOverlay2.getInstance()
                    .setListener(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDoneClicked() {
                            super.onDoneClicked();
                            loadRewardIfAvailable(activity, onRewardEarned);
                        }

                        @Override
                        public void onPreviousClicked() {
                            super.onPreviousClicked();
                        }
                    })
                    .showDetailed(activity, false, String.format(activity.getString(R.string.unknown_tip_msg), ADManager.getInstance().getStoredUrl()),
                            activity.getString(R.string.unknown_ok),
                            activity.getString(R.string.dismiss));
        }
    }

    public static void showAdTipPrompt(Activity activity) {
        showAdTip(activity);
    }

    /**
     * Skipped while TIP_NEXT_TIME_KEY holds a time later than server time. Otherwise the tip
     * dialog is shown. onDoneClicked stores server time plus 43,200,000 ms, which is 12 hours.
     * onPreviousClicked starts a reward video, and an earned reward stores server time plus
     * 3,600,000 ms, which is 1 hour.
     */
    public static void showAdTip(final Activity activity) {
        if (PreferenceStore.getInstance().getLong(TIP_NEXT_TIME_KEY, 0L) > TimeHelper.getInstance().getServerTimeMillis()) {
            return;
        }
        TipOverlay2.getInstance()
                .setListener(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        super.onDoneClicked();
                        PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), TimeHelper.getInstance().getServerTimeMillis()
                                + 43200000L);
                    }

                    @Override
                    public void onPreviousClicked() {
                        super.onPreviousClicked();
                        loadRewardIfAvailable(activity, new Runnable() {
                            @Override
                            public void run() {
                                PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), TimeHelper.getInstance().getServerTimeMillis()
                                        + 3600000L);
                            }
                        });
                    }
                })
                .showDetailed(activity, false, activity.getString(R.string.tout_ad_tip_msg),
                        activity.getString(R.string.tout_ad_tip_ok), activity.getString(2131820594));
    }

    /**
     * Loads a reward video only when the stored type equals the decoded constant. Otherwise it
     * returns without running onRewardEarned.
     */
    public static void loadRewardIfAvailable(Activity activity, Runnable onRewardEarned) {
        String redirectType = ADManager.getInstance().getStoredType();
        if (StringDecoder.decode("", "").equals(redirectType)) {
            loadRewardVideo(activity, onRewardEarned);
        }
    }

    /**
     * Shows a loading overlay first, then requests a vertical reward video. An error removes the
     * overlay and toasts the SDK message. Both onRewardVideoAdLoad and the cached-with-ad callback
     * remove the overlay and then show the ad.
     */
    public static void loadRewardVideo(final Activity activity, final Runnable onRewardEarned) {
        TipOverlay.getInstance().showWithTapDismiss(activity, false);
        TTAdSdk.getAdManager().createAdNative(activity)
                .loadRewardVideoAd(new AdSlot.Builder()
                                .setCodeId(REWARD_CODE_ID)
                                .setSupportDeepLink(true)
                                .setExpressViewAcceptedSize(1.0F, 1.0F)
                                .setOrientation(TTAdConstant.VERTICAL)
                                .build(),
                        new TTAdNative.RewardVideoAdListener() {
                            @Override
                            public void onError(int ignoredCode, String message) {
                                TipOverlay.getInstance().removeImmediately();
                                ToastManager.getInstance().show(message);
                            }

                            @Override
                            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                                TipOverlay.getInstance().removeImmediately();
                                showRewardVideo(ad, activity, onRewardEarned);
                            }

                            @Override
                            public void onRewardVideoCached() {
                            }

                            @Override
                            public void onRewardVideoCached(TTRewardVideoAd ad) {
                                TipOverlay.getInstance().removeImmediately();
                                showRewardVideo(ad, activity, onRewardEarned);
                            }
                        });
    }

    public static void showRewardVideo(TTRewardVideoAd ad, Activity activity, Runnable onRewardEarned) {
        setRewardListenerAndShow(ad, activity, onRewardEarned);
    }
}
