/*
 * Application object that, in every process, sets a WebView data suffix and crash reporting in
 * onCreate, and in the main process goes on to wire preferences, SDKs, RxJava's global error hook,
 * push registration and activity lifecycle tracking. The lifecycle callbacks keep currentContext,
 * a count of started activities and the orientation lock flag current. The first start and the
 * last stop drive user sync, ad display and study-time upload. Tracked screen time flows from
 * ActivityTimeTracker into StatsRepository per module, and once 180 seconds have accumulated,
 * uploadStudyDuration sends today's per-module minutes. VIP checks match a key's first two
 * characters against the cached UserBean, which getUserInfo restores from PreferenceStore JSON and
 * saveUser writes back.
 */
package com.elsatro.jlpt.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.QuestionBean;
import com.elsatro.jlpt.modules.exam.trymode.TryActivity;
import com.elsatro.jlpt.modules.home.adapter.BasicFragment;
import com.elsatro.jlpt.modules.setting.ConversationActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.study.model.StudyBean;
import com.mixpush.core.MixPushMessage;

import io.reactivex.Flowable;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.acra.ACRA;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.HttpSenderConfiguration;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.data.StringFormat;
import org.acra.security.TLS;
import org.acra.sender.HttpSender;

import unnamed.ActivityUtils;
import unnamed.JlptLevels;
import unnamed.TimeHelper;
import unnamed.CrashReporter;
import unnamed.PushRegistrationInfo;
import unnamed.PushEventListener;
import unnamed.AnalyticsUtils;
import unnamed.LogSettings;
import unnamed.StatsRepository;
import unnamed.OrientationHelper;
import unnamed.StartupInitializer;
import unnamed.AppLogger;
import unnamed.BackgroundExecutor;
import unnamed.ActivityTimeTracker;
import unnamed.ScreenMetrics;
import unnamed.PreferenceStore;
import unnamed.ErrorConsumer;
import unnamed.StringDecoder;
import unnamed.UpdateDialog;
import unnamed.JsonUtils;
import unnamed.PushTokenCallback;
import unnamed.CrashReportConfig;
import unnamed.ApiClient2;
import unnamed.StudyRecordApi;
import unnamed.AdHelper;
import unnamed.PushManager;

public class App extends AbstractApp {
    /**
     * Preference keys decoded at class load. userInfoKey holds the UserBean JSON that getUserInfo
     * restores and saveUser writes, and clearLegacyLogin sets loginFlagKey.
     */
    public static final String keyConfig = StringDecoder.decode("", "");
    public static final String keyDevice = StringDecoder.decode("", "");
    public static final String keyChannel = StringDecoder.decode("", "");
    public static final String userInfoKey = StringDecoder.decode("", "");
    public static final String keyPush = StringDecoder.decode("", "");
    public static final String keyModule = StringDecoder.decode("", "");
    public static final String loginFlagKey = StringDecoder.decode("", "");
    public static final String keyBuild = StringDecoder.decode("",
            "");
    public static final String keyAccount = StringDecoder.decode("", "");
    public static final String keyCache = StringDecoder.decode("", "");
    public static final String keyTrial = StringDecoder.decode("", "");
    /**
     * Server-time millis of the last user sync, shared by all callers; syncUserOnForeground
     * compares it against 10- and 3-minute windows and overwrites it before syncing.
     */
    public static final AtomicLong lastSyncTime = new AtomicLong(0);
    /**
     * Elapsed-realtime millis of the last ad shown or of the last move to the background;
     * shouldShowAd waits five minutes from this stamp.
     */
    public static final AtomicLong lastAdTime = new AtomicLong(0);
    /**
     * True from showAd until one of its callbacks runs or showing throws; while set, no further ad
     * is offered and isClipboardCheckSuppressed returns true.
     */
    public static final AtomicBoolean adShowing = new AtomicBoolean();
    /**
     * Cached user; may be null until getUserInfo or saveUser fills it, and isLoggedIn reads it
     * directly.
     */
    public UserBean user;
    public Resources.Theme theme;
    /**
     * While true, onTryActivityOpened and onTryActivityClosed count every activity that is not a
     * TryActivity.
     */
    public boolean tryMode = false;
    /**
     * Changes only while tryMode is set; isSingleActivityOpen tests it for exactly 1.
     */
    public AtomicInteger openActivityCount = new AtomicInteger();
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so a value above zero means
     * some activity is visible and the app counts as foreground.
     */
    public AtomicInteger startedActivityCount = new AtomicInteger();
    /**
     * Set on the first pass through initSdks so its work runs at most once per process.
     */
    public boolean initialized = false;
    public AtomicBoolean orientationLocked = new AtomicBoolean();
    /**
     * The activity last created, started or resumed; cleared to null when the last started
     * activity stops.
     */
    public Context currentContext;
    /**
     * Study seconds counted since the last upload; onTrackedTime resets it to 0 when it reaches
     * 180.
     */
    public AtomicInteger studySeconds = new AtomicInteger();
    /**
     * Volatile so a load done on one thread is seen by isNativeLoaded on others.
     */
    public volatile boolean nativeLoaded = false;

    // Named getDeviceId in the first commit: that name clashes with Context.getDeviceId() from API 34 on.
    public static String getCurrentLevel() {
        // Current level key, used as the fallback key for every VIP check below.
        return JlptLevels.getCurrentLevel();
    }

    /**
     * Same cast as getInstance; a ClassCastException follows if the registered instance is not an
     * App.
     */
    public static App getInstance2() {
        return (App) AbstractApp.getInstance();
    }

    public static App getInstance() {
        return (App) AbstractApp.getInstance();
    }

    /**
     * A question id is checked like any VIP key, so only its first two characters decide the
     * result.
     */
    public static boolean isTrialQuestion(String questionId) {
        return isVipForKey(questionId);
    }

    // App holds no notes in memory (NoteManager keeps them in its database), so none is cached here.
    public static boolean isNoteCached(String questionId) {
        return false;
    }

    // Every listening category is open to a VIP user; the others get the current level's.
    public static boolean isAllCategoriesAvailable() {
        return isVipUser();
    }

    /**
     * Only the category's first two characters are checked; an empty category falls back to the
     * current level.
     */
    public static boolean isCategoryAvailable(String category) {
        return isVipForKey(category);
    }

    public static String getCurrentCategory() {
        return getCurrentLevel();
    }

    // Reads the process name from the proc file system
    public static String readProcessCmdline(int pid) {
        BufferedReader br = null;
        try {
            // Builds the path around the pid and reads the first line, trimming it when non-empty.
            // Any Throwable is logged and yields null, and the reader is closed in finally whether
            // or not the read succeeded.
            br = new BufferedReader(new FileReader(StringDecoder.decode("", "") + pid + StringDecoder.decode("", "")));
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            return line;
        } catch (Throwable e) {
            AppLogger.logError(e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    AppLogger.logError(e);
                }
            }
        }
        return null;
    }

    public static void checkDebuggable(Context context) {
        int flags = context.getApplicationInfo().flags;
    }

    public static boolean isVipUser() {
        // VIP status for the current level rather than for a given item.
        return isVipForKey(getCurrentLevel());
    }

    public static boolean isVipForQuestion(QuestionBean bank) {
        // A null question falls back to the current level; otherwise the question id is the key.
        if (bank == null) {
            return isVipForKey(App.getCurrentLevel());
        } else {
            return isVipForKey(bank.getId());
        }
    }

    /**
     * An empty key uses the current level. A non-empty key must be at least two characters long,
     * because only its first two characters are passed to isVip: for "ab123" only "ab" is checked.
     */
    public static boolean isVipForKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return getInstance2().getUserInfo().isVip(App.getCurrentLevel());
        } else {
            return getInstance2().getUserInfo().isVip(key.substring(0, 2));
        }
    }

    /**
     * Each helper in this group records seconds for today's date under the module number in its
     * name. The addStudyTime methods add study duration, the saveStudyTime methods add to the
     * study count and the updateStudyTime methods add to the review count.
     */
    public static void addStudyTimeModule5(int seconds) {
        StatsRepository.getInstance().addStudyDuration(5, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void updateStudyTimeModule1(int seconds) {
        StatsRepository.getInstance().addReviewCount(1, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void saveStudyTimeModule1(int seconds) {
        StatsRepository.getInstance().addStudyCount(1, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void addStudyTimeModule1(int seconds) {
        StatsRepository.getInstance().addStudyDuration(1, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void addStudyTimeModule4(int seconds) {
        StatsRepository.getInstance().addStudyDuration(4, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void updateStudyTimeModule3(int seconds) {
        StatsRepository.getInstance().addReviewCount(3, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void saveStudyTimeModule3(int seconds) {
        StatsRepository.getInstance().addStudyCount(3, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void addStudyTimeModule3(int seconds) {
        StatsRepository.getInstance().addStudyDuration(3, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void updateStudyTimeModule2(int seconds) {
        StatsRepository.getInstance().addReviewCount(2, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void saveStudyTimeModule2(int seconds) {
        StatsRepository.getInstance().addStudyCount(2, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public static void addStudyTimeModule2(int seconds) {
        StatsRepository.getInstance().addStudyDuration(2, TimeHelper.getInstance().getCurrentDate(), seconds);
    }

    public Resources.Theme getAppTheme() {
        return theme;
    }

    public Context getCurrentContext() {
        return currentContext;
    }

    public Activity getCurrentActivity() {
        // Null whenever currentContext is not an Activity, including after the last stop has
        // cleared it.
        return currentContext instanceof Activity ? (Activity) currentContext : null;
    }

    // Two panes side by side while the current screen is in landscape.
    public boolean isDualPane() {
        // False when no activity is current.
        return currentContext != null && ActivityUtils.isLandscape(currentContext);
    }

    public boolean isSequentialMode() {
        return tryMode;
    }

    // No clipboard check while an interstitial ad is over the app.
    public boolean isClipboardCheckSuppressed() {
        return adShowing.get();
    }

    public String getProcessName(Context context) {
        // The proc file is tried first; the ActivityManager scan is only a fallback when that read
        // yields null.
        String name = readProcessCmdline(android.os.Process.myPid());
        if (name != null) return name;
        if (context == null) return null;

        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode("",
                ""));
        // Matches this process's pid in the running-process list; with no match the method returns
        // null.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    // Named getUser in the first commit: that name clashes with Context.getUser() in android-all.
    public UserBean getUserInfo() {
        // A user with id 0 or below counts as not logged in. Stored JSON is parsed only when
        // nothing is cached, while an empty store replaces the cached user with a blank UserBean.
        // The result is never null: a failed parse also yields a blank UserBean.
        if (user == null || user.getUserId() <= 0) {
            String str = PreferenceStore.getInstance().getString(userInfoKey);
            if (!TextUtils.isEmpty(str)) {
                if (user == null) {
                    user = JsonUtils.getInstance().fromJson(str, UserBean.class);
                    if (user == null) {
                        user = new UserBean();
                    }
                }
            } else {
                user = new UserBean();
            }
        }
        return user;
    }

    public final void setupRxErrorHandler() {
        // Installs the global RxJava error handler and moves each report onto BackgroundExecutor,
        // so the thread that raised the error does no logging work.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Throwable t1 = throwable;
                        // UndeliverableException only wraps the real error, so its cause is
                        // examined instead.
                        if (t1 instanceof UndeliverableException) {
                            t1 = t1.getCause();
                        }
                        boolean handled = false;
                        // For a direct StackOverflowError, each frame whose class contains the
                        // package name is logged as its own short error built from class, method
                        // and line number.
                        if (t1 instanceof java.lang.StackOverflowError) {
                            for (StackTraceElement st : t1.getStackTrace()) {
                                if (st.getClassName().contains(getPackageName())) {
                                    Throwable t = new java.lang.StackOverflowError(st.getClassName() + StringDecoder.decode("", "") + st.getMethodName() + StringDecoder.decode("", "") + st.getLineNumber());
                                    handled = true;
                                    AppLogger.logError(t);
                                }
                            }
                        } else if (t1 != null) {
                            // The loop starts with getCause, so the top throwable itself is not
                            // tested here. It stops at the first StackOverflowError in the chain,
                            // or at null when there is none.
                            do {
                                t1 = t1.getCause();
                            } while (!(t1 instanceof java.lang.StackOverflowError) && t1 != null);
                            if (t1 != null) {
                                for (StackTraceElement st : t1.getStackTrace()) {
                                    if (st.getClassName().contains(getPackageName())) {
                                        Throwable t;
                                        handled = true;
                                        t = new java.lang.StackOverflowError(st.getClassName() + StringDecoder.decode("", "") + st.getMethodName() + StringDecoder.decode("", "") + st.getLineNumber());
                                        AppLogger.logError(t);
                                    }
                                }
                            }
                        }
                        // t1 is non-null here only when it is a StackOverflowError with no frame
                        // from this package. A chain without one leaves t1 null and falls through
                        // to the final log of the original throwable.
                        if (!handled) {
                            if (t1 != null) {
                                // Report long stack traces in chunks of 500 frames
                                StackTraceElement[] stackArray = new StackTraceElement[500];
                                StackTraceElement[] stackTraceElements = t1.getStackTrace();
                                int idx = 0;
                                for (int i = 0, length = stackTraceElements.length; i < length; ++i) {
                                    StackTraceElement stackTraceElement = stackTraceElements[i];
                                    stackArray[idx++] = stackTraceElement;
                                    if (idx == 500) {
                                        idx = 0;
                                        // The format receives the chunk's first and last index.
                                        // With 1200 frames, chunks are logged at i = 499 (0 and
                                        // 499) and at i = 999 (500 and 999). A trace shorter than
                                        // 500 frames logs no chunk and leaves handled false.
                                        StackOverflowError err = new java.lang.StackOverflowError(String.format(StringDecoder.decode("", ""), i - 499, i));
                                        err.setStackTrace(stackArray);
                                        AppLogger.logError(err);
                                        stackArray = new StackTraceElement[500];
                                        handled = true;
                                    }
                                }
                            }
                        }
                        if (!handled) {
                            // Logs the unwrapped error when one remains, otherwise the original
                            // throwable.
                            AppLogger.logError(t1 != null ? t1 : throwable);
                        }
                    }
                });
            }
        });
    }

    public final void initCrashReporter() {
        // One flag drives both ACRA's developer logging and whether the error reporter sends.
        // onCreate calls this only when ACRA is not yet initialised, in every process.
        Boolean enable = CrashReportConfig.enabled;
        ACRA.DEV_LOGGING = enable;
        ACRA.init(this, new CoreConfigurationBuilder()
                .withBuildConfigClass(CrashReportConfig.class)
                .withReportFormat(StringFormat.JSON)
                .withPluginConfigurations(buildCrashConfig())
        );
        // ACRA's core configuration has no enabled flag since 5.9: its error reporter holds it.
        ACRA.getErrorReporter().setEnabled(enable);
    }

    public final void initErrorReporting() {
        // Success is ignored and every failure callback is logged. The listener is set before
        // start() so that onStartError can report a start that fails.
        CrashReporter.getInstance().setListener(new CrashReporter.CrashListener() {
            @Override
            public void onSuccess(Throwable error) {

            }

            @Override
            public void onFailed(Throwable error) {
                AppLogger.logError(error);
            }

            @Override
            public void onSendError(Throwable error) {
                AppLogger.logError(error);
            }

            @Override
            public void onStartError(Throwable error) {
                AppLogger.logError(error);
            }
        });
        CrashReporter.getInstance().start();
    }

    public final void initLibrary() {
        // Applies the theme saved in preferences before any activity is created.
        BaseActivity.applyThemeFromPrefs();
    }

    public final void initPushService() {
        // Push runs only in the main process. The listener here logs registration info,
        // registration follows, and registerPushToken then adds a second logging listener and
        // fetches the token.
        if (!isMainProcess()) {
            return;
        }
        PushManager.getInstance().addListener(new PushEventListener() {
            @Override
            public void onRegistered(Context context, PushRegistrationInfo info) {
                AppLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + info.toString());
            }

            @Override
            public void onMessageReceived(Context context, MixPushMessage message) {

            }
        });
        PushManager.getInstance().register(this);
        registerPushToken();
    }

    public void registerPushToken() {
        AppLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        PushManager.getInstance().addListener(new PushEventListener() {
            @Override
            public void onRegistered(Context context, PushRegistrationInfo info) {
                AppLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + info.toString());
            }

            @Override
            public void onMessageReceived(Context context, MixPushMessage message) {

            }
        });
        // The token is fetched on a background thread; a null info skips storing, uploading and
        // the log line.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PushManager.getInstance().fetchToken(getApplicationContext(), new PushTokenCallback() {
                    @Override
                    public void onToken(PushRegistrationInfo info) {
                        if (info != null) {
                            // Stores a platform-plus-token string, then reads back the token under
                            // a separate key for the upload check.
                            String tiStr = StringDecoder.decode("", "") + info.getPlatform() + StringDecoder.decode("", "") + info.getToken();
                            PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), tiStr);
                            final String token = PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), "");
                            if (!TextUtils.isEmpty(token)) {
                                if (PreferenceStore.getInstance().isSyncEnabled()) {
                                    // Uploads only when sync is enabled and the token differs from
                                    // the value under the compared key. The disposable is handed
                                    // to UserInfoSyncUtils, and errors go to ErrorConsumer.
                                    if (!token.equals(PreferenceStore.getInstance().getString(StringDecoder.decode("", ""), ""))) {
                                        final String pushToken = token;
                                        UserInfoSyncUtils.getInstance().addDisposable(ApiClient2.getInstance().registerToken(pushToken).subscribe(new Consumer<BaseResponse>() {
                                            @Override
                                            public void accept(BaseResponse response) {
                                                // The token is recorded only after a response code
                                                // of 0, so a failed registration leaves the stored
                                                // value unchanged.
                                                if (response.getCode() == 0) {
                                                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), pushToken);
                                                }
                                            }
                                        }, new ErrorConsumer()));
                                    }
                                }
                            }
                            AppLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", "") + tiStr);
                        }
                    }
                });
            }
        });
    }

    public final void enablePushLog() {
        LogSettings.setEnabled(true);
    }

    public void loadNativeLibrary() {
        // The flag is set only after loadLibrary returns, so a load that throws leaves it false
        // and a later call tries again.
        if (!nativeLoaded) {
            System.loadLibrary(StringDecoder.decode("", ""));
            nativeLoaded = true;
        }
    }

    public void initSdks() {
        // Runs only when UpdateDialog.shouldShow() is true. Setting initialized first makes every
        // later call a no-op, even if a step below throws.
        if (UpdateDialog.shouldShow() && !initialized) {
            initialized = true;
            AnalyticsUtils.init(this);
            initThirdPartySdks();
            // Analytics and ads start at once, while initThirdPartySdks defers push and background
            // analytics by one second.
            AdHelper.initAds(this);
        }
    }

    public void setWebViewDataSuffix() {
        // From Android P, one WebView data directory cannot be shared by several processes, so
        // each secondary process gets its own process name as a suffix. This must run before that
        // process creates any WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!isMainProcess()) {
                WebView.setDataDirectorySuffix(getProcessName(this));
            }
        }
    }

    public boolean isForeground() {
        return startedActivityCount.get() > 0;
    }

    public boolean isNativeLoaded() {
        return nativeLoaded;
    }

    public boolean isLoggedIn() {
        // Reads the field without restoring from preferences, so it stays false until getUserInfo
        // or saveUser has set a user with a positive id.
        return user != null && user.getUserId() > 0;
    }

    public final boolean isMainProcess() {
        // A null process name makes this false, so an unreadable name counts as a secondary
        // process.
        return StringDecoder.decode("", "").equals(getProcessName(getApplicationContext()));
    }

    public boolean isOrientationLocked() {
        return orientationLocked.get();
    }

    public boolean isSingleActivityOpen() {
        return openActivityCount.get() == 1;
    }

    /**
     * Returns the current activity while any activity is started, otherwise the application
     * itself.
     */
    @Override
    public Context getContext() {
        if (isForeground()) {
            return currentContext;
        }
        return this;
    }

    public final void initLifecycleCallbacks() {
        // Converts tracked durations from milliseconds to seconds by truncation, e.g. 125400 ms
        // becomes 125 s.
        ActivityTimeTracker.getInstance().addListener(new ActivityTimeTracker.Listener() {
            @Override
            public void onStarted(String tag, String name) {

            }

            @Override
            public void onStartedInCategory(String tag, String name) {

            }

            @Override
            public void onTrackedTime(String category, String tag, long duration) {
                // Nothing is recorded while logged out. Each duration is saved under its own tag
                // and again under a fixed tag. A category matching one of the five names is also
                // added to its module (2, 1, 3, 4, 5 in branch order) and to studySeconds; any
                // other category is saved only as usage.
                if (App.this.isLoggedIn()) {
                    StatsRepository.getInstance().saveUsageRecord(tag, TimeHelper.getInstance().getCurrentDate(), category, (int) (duration / 1000));
                    StatsRepository.getInstance().saveUsageRecord(StringDecoder.decode("", ""), TimeHelper.getInstance().getCurrentDate(), category, (int) (duration / 1000));
                    if (category.equals(StringDecoder.decode("", ""))) {
                        App.addStudyTimeModule2((int) (duration / 1000));
                        studySeconds.addAndGet((int) (duration / 1000));
                    } else if (category.equals(StringDecoder.decode("", ""))) {
                        App.addStudyTimeModule1((int) (duration / 1000));
                        studySeconds.addAndGet((int) (duration / 1000));
                    } else if (category.equals(StringDecoder.decode("", ""))) {
                        App.addStudyTimeModule3((int) (duration / 1000));
                        studySeconds.addAndGet((int) (duration / 1000));
                    } else if (category.equals(StringDecoder.decode("", ""))) {
                        App.addStudyTimeModule4((int) (duration / 1000));
                        studySeconds.addAndGet((int) (duration / 1000));
                    } else if (category.equals(StringDecoder.decode("", ""))) {
                        App.addStudyTimeModule5((int) (duration / 1000));
                        studySeconds.addAndGet((int) (duration / 1000));
                    }
                    // With 100 seconds counted and a 90-second visit, the counter reaches 190, is
                    // reset to 0 and triggers an upload. The 10 extra seconds need no carrying
                    // over, since the upload reads totals from StatsRepository.
                    if (studySeconds.get() >= 180) {
                        studySeconds.getAndSet(0);
                        App.this.uploadStudyDuration();
                    }
                }
            }

            @Override
            public void onTrackedTimeInCategory(String category, String tag, long duration) {
                // Saved whether or not the user is logged in, under a fixed tag.
                StatsRepository.getInstance().saveUsageRecord(StringDecoder.decode("", ""), TimeHelper.getInstance().getCurrentDate(), category, (int) (duration / 1000));
            }
        });
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Counted before currentContext is set, so try-mode counting does not depend on
                // the context.
                onTryActivityOpened(activity);
                setCurrentContext(activity);

                try {
                    // The first setting toggle asks for user orientation and picks the short side
                    // by activity validity; the second asks for sensor portrait; otherwise sensor
                    // landscape. onActivityStarted repeats this block, so a change here must be
                    // mirrored there. Failures are logged, not rethrown.
                    orientationLocked.set(OrientationHelper.isLocked(activity));
                    if (SettingActivity.isToggleOneEnabled()) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        if (!BaseActivity.isActivityInvalid(activity)) {
                            ScreenMetrics.getInstance().setUseShortSide(false);
                        } else {
                            ScreenMetrics.getInstance().setUseShortSide(true);
                        }
                    } else if (SettingActivity.isToggleTwoEnabled()) {
                        if (!BaseActivity.isActivityInvalidOrFinished(activity)) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            ScreenMetrics.getInstance().setUseShortSide(false);
                        }
                    } else {
                        if (!BaseActivity.isActivityInvalid(activity)) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            ScreenMetrics.getInstance().setUseShortSide(true);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logError(e);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setCurrentContext(activity);
                // Only the 0 to 1 change counts as returning to the foreground: a foreground sync,
                // an ad refresh when sync is enabled, an ad check and the activity's ready hook.
                if (startedActivityCount.incrementAndGet() == 1) {
                    syncUserOnForeground(false);

                    if (PreferenceStore.getInstance().isSyncEnabled()) {
                        ADManager.getInstance().refreshAds();
                    }
                    showAdIfDue();
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).onActivityReady();
                    }
                }

                try {
                    orientationLocked.set(OrientationHelper.isLocked(activity));
                    if (SettingActivity.isToggleOneEnabled()) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        if (!BaseActivity.isActivityInvalid(activity)) {
                            ScreenMetrics.getInstance().setUseShortSide(false);
                        } else {
                            ScreenMetrics.getInstance().setUseShortSide(true);
                        }
                    } else if (SettingActivity.isToggleTwoEnabled()) {
                        if (!BaseActivity.isActivityInvalidOrFinished(activity)) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            ScreenMetrics.getInstance().setUseShortSide(false);
                        }
                    } else {
                        if (!BaseActivity.isActivityInvalid(activity)) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            ScreenMetrics.getInstance().setUseShortSide(true);
                        }
                    }
                } catch (Throwable e) {
                    AppLogger.logError(e);
                }

                try {
                    // Time is tracked by the activity's simple class name; onActivityStopped
                    // leaves with the same name so enter and leave pair up.
                    ActivityTimeTracker.getInstance().enter(activity.getClass().getSimpleName());
                } catch (Throwable e) {
                    AppLogger.logError(e);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentContext(activity);

                orientationLocked.set(OrientationHelper.isLocked(activity));
                // Tags crash reports with the class name of the activity last resumed.
                ACRA.getErrorReporter().putCustomData(StringDecoder.decode("", ""), activity.getLocalClassName());
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the 1 to 0 change counts as going to the background. lastAdTime is stamped
                // so the next ad waits five minutes, and today's study time is uploaded.
                if (startedActivityCount.decrementAndGet() == 0) {
                    syncUserOnForeground(true);
                    lastAdTime.set(SystemClock.elapsedRealtime());
                    App.getInstance2().uploadStudyDuration();
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).onPageEnter();
                    }
                }
                try {
                    ActivityTimeTracker.getInstance().leave(activity.getClass().getSimpleName());
                } catch (Throwable e) {
                    AppLogger.logError(e);
                }
                // With no started activity left, tracking is reset and the context cleared so no
                // stopped activity stays referenced.
                if (!isForeground()) {
                    ActivityTimeTracker.getInstance().reset();
                    setCurrentContext(null);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onTryActivityClosed(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        });
    }

    public void setTheme(Resources.Theme theme) {
        this.theme = theme;
    }

    public void setTryMode(boolean tryMode) {
        this.tryMode = tryMode;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Does nothing while sync is disabled. The foreground path runs only when more than 600000 ms
     * of server time have passed since lastSyncTime, while the background path always runs. The
     * stamp is moved before the work starts.
     */
    public final void syncUserOnForeground(boolean background) {
        if (PreferenceStore.getInstance().isSyncEnabled()) {
            long previousSync = lastSyncTime.get();
            if (background || TimeHelper.getInstance().getServerTimeMillis() - previousSync > 10 * 60 * 1000) {
                lastSyncTime.set(TimeHelper.getInstance().getServerTimeMillis());
                if (!background) {
                    UserInfoSyncUtils.getInstance().refreshUserInfo(true);
                } else {
                    // The earlier stamp decides the background sync. A non-VIP user going to the
                    // background 2 minutes after the last sync gets no syncAll, but the stamp
                    // still moves, so a return within 10 minutes skips the foreground refresh.
                    if (App.isVipUser() || TimeHelper.getInstance().getServerTimeMillis() - previousSync > 3 * 60 * 1000) {
                        UserInfoSyncUtils.getInstance().syncAll(false, true);
                    }
                }
                ConversationActivity.syncLatestConversation();
            }
        }
    }

    public final void onTryActivityOpened(Activity activity) {
        // Must pair with onTryActivityClosed: both skip TryActivity and count only while tryMode
        // is set.
        if (tryMode) {
            if (!(activity instanceof TryActivity)) {
                openActivityCount.incrementAndGet();
            }
        }
    }

    private void setCurrentContext(Context context) {
        this.currentContext = context;
    }

    public boolean isTopActivityBase() {
        // Tests only the prefix of the saved language tag; no activity is inspected.
        return BaseActivity.getSavedLanguageTag().startsWith(StringDecoder.decode("", ""));
    }

    public void startForegroundServiceSafe(Intent intent) {
        // Any Throwable from starting the service is logged and not rethrown.
        try {
            getApplicationContext().startForegroundService(intent);
        } catch (Throwable e) {
            AppLogger.logError(e);
        }
    }

    public void uploadStudyDuration() {
        // Reads today's per-module records; an empty list uploads nothing.
        StatsRepository.getInstance().loadStudyBeans(TimeHelper.getInstance().getCurrentDate()).subscribe(new Consumer<List<StudyBean>>() {
            @Override
            public void accept(List<StudyBean> beans) {
                if (beans.isEmpty()) {
                    return;
                }
                int module1 = 0;
                int module2 = 0;
                int module3 = 0;
                int module4 = 0;
                int module5 = 0;
                for (StudyBean bean : beans) {
                    if (bean.getModule() == 2) {
                        // Seconds become whole minutes by integer division, e.g. 179 s gives 2 and
                        // 59 s gives 0. When two records share a module, the later one overwrites
                        // the earlier.
                        module2 = bean.getDuration() / 60;
                    }
                    if (bean.getModule() == 1) {
                        module1 = bean.getDuration() / 60;
                    }
                    if (bean.getModule() == 3) {
                        module3 = bean.getDuration() / 60;
                    }
                    if (bean.getModule() == 4) {
                        module4 = bean.getDuration() / 60;
                    }
                    if (bean.getModule() == 5) {
                        module5 = bean.getDuration() / 60;
                    }
                }
                int totalDuration = module1 + module2 + module3 + module4 + module5;
                // Uploads only when at least one module has a full minute. The arguments go in
                // module order 2, 1, 4, 3, 5, not in numeric order.
                if (totalDuration > 0) {
                    StudyRecordApi.uploader.getInstance().uploadStudyTime(module2, module1, module4, module3, module5)
                            .subscribe();
                }
            }
        });
    }

    public void saveUser(UserBean user) {
        boolean uploadWrLib = false;
        // When the new user's word library is non-empty, the cached user is read for comparison,
        // so it must already be set. A change resets and reschedules the word library sync.
        if (!TextUtils.isEmpty(user.getWrLib2())) {
            uploadWrLib = !user.getWrLib2().equals(this.user.getWrLib2());
        }
        this.user = user;
        if (uploadWrLib) {
            BasicFragment.resetWordLibSync();
            BasicFragment.scheduleWordLibSync();
        }
        PreferenceStore.getInstance().putUserId(user.getUserId());
        BaseActivity.saveRankExam(user.getRankExam());
        // The recite count is stored as at least 10: 4 becomes 10, while 25 stays 25.
        PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), Math.max(10, user.getReciteCount()));
        // Persisting the JSON lets getUserInfo restore this user after a restart.
        PreferenceStore.getInstance().putString(userInfoKey, JsonUtils.getInstance().toJson(user));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen language after the system configuration changes.
        BaseActivity.applyCurrentLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The WebView suffix comes first because it must precede any WebView use in the process.
        // Crash reporting is set up in every process, before the main-process check.
        setWebViewDataSuffix();
        if (!ACRA.INSTANCE.isInitialised()) {
            initCrashReporter();
        }
        if (!isMainProcess()) {
            return;
        }
        // Preferences are initialised before the calls below that read them, such as
        // clearLegacyLogin and the lifecycle callbacks.
        PreferenceStore.init(getApplicationContext());
        initSdks();
        // The instance is not kept; only constructing it matters here.
        new StartupInitializer();
        loadNativeLibrary();
        clearLegacyLogin();
        checkDebuggable(getApplicationContext());
        setupRxErrorHandler();
        initLibrary();
        initLifecycleCallbacks();
        BaseActivity.applyCurrentLanguage(this);
        initErrorReporting();
    }

    public final void clearLegacyLogin() {
        // A stored user whose JSON contains the marker is replaced by a blank UserBean, and the
        // login flag is set to true.
        String userInfo = PreferenceStore.getInstance().getString(userInfoKey);
        if (!TextUtils.isEmpty(userInfo)) {
            String userIdStr = StringDecoder.decode("", "");
            if (userInfo.contains(userIdStr)) {
                UserBean bean = new UserBean();
                App.getInstance2().saveUser(bean);
                PreferenceStore.getInstance().putBoolean(loginFlagKey, true);
            }
        }
    }

    public final void onTryActivityClosed(Activity activity) {
        if (tryMode) {
            if (!(activity instanceof TryActivity)) {
                openActivityCount.decrementAndGet();
            }
        }
    }

    public final void showAdIfDue() {
        if (shouldShowAd()) {
            showAd();
        }
    }

    public final boolean shouldShowAd() {
        // An ad needs no ad on screen, sync enabled, a visible status bar when the current
        // activity is a BaseActivity (other contexts count as ready), ADManager's consent and five
        // minutes since lastAdTime.
        if (!adShowing.get() && PreferenceStore.getInstance().isSyncEnabled()) {
            boolean ready = true;
            if (currentContext instanceof BaseActivity) {
                ready = ((BaseActivity) currentContext).isStatusBarVisible();
            }
            if (ready && ADManager.getInstance().shouldShowAds()) {
                // Returning true also restamps lastAdTime, so a second call straight after returns
                // false. After going to the background at 0 min, returning at 4 min shows no ad,
                // while returning at 6 min does.
                if (SystemClock.elapsedRealtime() - lastAdTime.get() >= 5 * 60 * 1000) {
                    lastAdTime.set(SystemClock.elapsedRealtime());
                    return true;
                }
            }
        }
        return false;
    }

    public final void showAd() {
        // Only an Activity can host the overlay; for any other context nothing is shown, though
        // shouldShowAd has already stamped lastAdTime.
        if (currentContext instanceof Activity) {
            final Activity activity = (Activity) currentContext;
            adShowing.set(true);
            try {
                // The first callback clears the flag and removes the overlay; the second clears it
                // and restamps lastAdTime so the next five-minute wait starts when the ad ends.
                AdHelper.showSplashOverlay(activity, new Runnable() {
                    @Override
                    public void run() {
                        adShowing.set(false);
                        AdHelper.removeSplashOverlay(activity);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        adShowing.set(false);
                        lastAdTime.set(SystemClock.elapsedRealtime());
                    }
                });
            } catch (Exception e) {
                AppLogger.logError(e);
                // Clearing the flag on failure keeps a thrown exception from blocking all later
                // ads.
                adShowing.set(false);
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    // Finishes SDK setup on an IO thread after a short delay
    public final void initThirdPartySdks() {
        String delayStr = StringDecoder.decode("", "");
        // The string only carries the chain; the map step does the work one second after
        // subscription on an IO thread. With no error consumer, a failure reaches RxJavaPlugins'
        // handler, which setupRxErrorHandler installs.
        Flowable.just(delayStr)
                .delay(1000, TimeUnit.MILLISECONDS)
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) {
                        AnalyticsUtils.initOnBackground(getApplicationContext());
                        App.this.initPushService();
                        App.this.enablePushLog();
                        return s;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    public final HttpSenderConfiguration buildCrashConfig() {
        // Reports are POSTed as JSON with basic auth, a 5 s connect and 20 s socket timeout, no
        // compression and TLS 1.3 down to 1.0. Reports that time out are not dropped.
        return new HttpSenderConfigurationBuilder()
                .withUri(StringDecoder.decode("", ""))
                .withBasicAuthLogin(StringDecoder.decode("", ""))
                .withBasicAuthPassword(StringDecoder.decode("", ""))
                .withHttpMethod(HttpSender.Method.POST)
                .withConnectionTimeout(5000)
                .withSocketTimeout(20000)
                .withCompress(false)
                .withDropReportsOnTimeout(false)
                .withTlsProtocols(Arrays.asList(TLS.V1_3, TLS.V1_2, TLS.V1_1, TLS.V1))
                .build();
    }

}
