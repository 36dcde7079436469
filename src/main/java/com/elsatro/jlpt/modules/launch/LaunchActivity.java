/*
 * Runs the app's launch screen: it gets first-run consent, asks for permissions, prepares local
 * data, shows a splash ad and then opens the home or login screen. onCreate either shows the
 * consent dialog or goes straight to startPermissionFlow. From there the path runs
 * proceedAfterPermissions, checkStorageSpace, loadWithStatus and then loadDataWithRetry, which
 * calls runDataCheck on an io thread. When the data step succeeds, showSplashAd leads to
 * checkLoginAndGo, navigateWithDelay and finally goHomeOrLogin, which finishes the activity.
 * Several instance fields carry state between these callbacks: adShownTime, canEnter, hasAd,
 * hasError, and loadStatus with startTime. Lambdas and anonymous classes reach them through the
 * static wrappers at the end.
 */
package com.elsatro.jlpt.modules.launch;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.PermissionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.data.network.model.resp.RespAdBean;
import com.elsatro.jlpt.data.network.model.resp.RespConfigBean;
import com.elsatro.jlpt.dict.modules.RandomWordListActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.home.HomeActivity;
import com.elsatro.jlpt.modules.manager.ManagerEntranceActivity;
import com.elsatro.jlpt.modules.setting.ConversationActivity;
import com.elsatro.jlpt.modules.setting.PermissionsActivity;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.utils.UserInfoSyncUtils;
import com.elsatro.jlpt.utils.ad.ADManager;
import com.elsatro.statistic.StatisticUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorConsumer;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import unnamed.StringDecoder;
import unnamed.StoragePaths;
import unnamed.AnswerRecordManager;
import unnamed.TimeHelper;
import unnamed.ListCache;
import unnamed.AnalyticsUtils;
import unnamed.SearchRepository;
import unnamed.CacheManager2;
import unnamed.NetworkUtils;
import unnamed.TipOverlay;
import unnamed.Logger2;
import unnamed.BackgroundExecutor;
import unnamed.PreferenceStore;
import unnamed.DatabaseUpdater;
import unnamed.LocalDataSync;
import unnamed.AppUpdateManager;
import unnamed.UserSettingsApi;
import unnamed.AppVersionInfo;
import unnamed.WordDatabase;
import unnamed.UpdateDialog;
import unnamed.DecimalFormatter;
import unnamed.SharedDbState;
import unnamed.JsonUtils;
import unnamed.ToastManager;
import unnamed.AppFileUtils;
import unnamed.TipOverlay2;
import unnamed.ApiClient2;
import unnamed.FileUtils;
import unnamed.UrlUtils;
import unnamed.AccountApi;
import unnamed.AdHelper;

/**
 * The click listener serves the ad image and the skip text. Most PermissionCallback results lead
 * on to proceedAfterPermissions; onAllDenied does nothing.
 */
public class LaunchActivity extends PermissionActivity implements View.OnClickListener, PermissionActivity.PermissionCallback {
    /**
     * The preference keys below are used by their field names throughout this class; their text
     * values are never relied on here.
     */
    public static final String LOG_TAG = StringDecoder.decode("", "");
    /**
     * keyLoadTime is read by loadDataWithRetry, both to choose which startup tip to show and to
     * supply the time used in the same-day check.
     */
    public static final String keyLoadTime = StringDecoder.decode("", "");
    /**
     * keyPermissionAsked defaults to true when absent, so startPermissionFlow skips the permission
     * prompts. proceedAfterPermissions writes false, so a later launch by a logged-in user reaches
     * the prompts.
     */
    public static final String keyPermissionAsked = StringDecoder.decode("", "");
    /**
     * keyFirstRunVersion is written only while it still holds the -1 default, so it keeps the
     * version code of the first launch that showed the consent dialog.
     */
    public static final String keyFirstRunVersion = StringDecoder.decode("", "");
    public static final String keyFirstRunTime = StringDecoder.decode("", "");
    /**
     * The three copied flags gate the asset size checks in runDataCheck; a true flag skips the
     * check for that file.
     */
    public static final String keyPrivateDataCopied = StringDecoder.decode("", "");
    public static final String keyDataFileCopied = StringDecoder.decode("", "");
    public static final String keyOtherFileCopied = StringDecoder.decode("", "");
    /**
     * The user, region, language, score, ad, notice and update keys double as configuration names
     * requested by syncUserConfig.
     */
    public static final String keyUserToken = StringDecoder.decode("", "");
    public static final String keyUserName = StringDecoder.decode("", "");
    public static final String keyUserId = StringDecoder.decode("", "");
    public static final String keyUserAvatar = StringDecoder.decode("", "");
    public static final String keyAdConfig = StringDecoder.decode("", "");
    public static final String keyServerTime = StringDecoder.decode("", "");
    public static final String keyUpdateUrl = StringDecoder.decode("", "");
    public static final String keyNoticeText = StringDecoder.decode("", "");
    /**
     * keyScoreThreshold is also read by goHomeOrLogin, with a default of 10.
     */
    public static final String keyScoreThreshold = StringDecoder.decode("", "");
    public static final String keyRegion = StringDecoder.decode("", "");
    public static final String keyLanguage = StringDecoder.decode("", "");
    public static final String keyLastShownAd = StringDecoder.decode("", "");
    /**
     * permissions and permissionLabels2 are parallel arrays: a label is found through the index of
     * its permission in permissions, so both must keep the same length and order.
     */
    public static final String[] permissions = new String[0];
    public static final String[] permissionLabels2 = new String[0];
    public ImageView adImageView;
    /**
     * retryCount counts runDataCheck calls on this instance, including its own recursive calls.
     * When the value is above 3 the next call throws, so four calls pass and the fifth fails.
     */
    public int retryCount = 0;
    public TextView skipTextView;
    /**
     * hasError is set when the data load fails. From then on onKeyDown stops swallowing the back
     * key.
     */
    public boolean hasError = false;
    /**
     * canEnter is set by a splash ad callback. Once it is true, each onResume re-runs
     * checkLoginAndGo.
     */
    public boolean canEnter = false;
    public ViewGroup adContainer;
    /**
     * hasAd is true only when a server-configured ad image was loaded in initViews. It makes
     * showSplashAd skip the SDK splash.
     */
    public boolean hasAd = false;
    /**
     * startTime and loadStatus are atomics because the io thread that runs the data check writes
     * them and the interval ticker reads them from other threads. loadStatus is -1 while loading,
     * 1 when done, 2 on failure, and 0 if the check never ran.
     */
    public AtomicLong startTime = new AtomicLong();
    public AtomicInteger loadStatus = new AtomicInteger();
    /**
     * adShownTime is the server-time base for the 3000 ms wait in navigateWithDelay and the 4000
     * ms countdown in updateSkipCountdown.
     */
    public long adShownTime;

    /**
     * adIds holds local images picked by pickAdId; while it is empty, initViews skips the local
     * fallback image.
     */
    public static final int[] adIds = new int[0];

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public boolean isStatusBarVisible() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Finishing a launcher instance that is not the task root leaves the existing task as it
        // is, and the return keeps this instance from running any of the startup flow.
        super.onCreate(savedInstanceState);
        // 不是任务栈的根页面时直接结束
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_launch);
        // Starting the clock at creation means the countdowns measure from screen open even when
        // no ad is shown. showSplashAd resets this time when the SDK ad is displayed.
        adShownTime = TimeHelper.getInstance().getServerTimeMillis();

        // A user who already agreed goes straight to startPermissionFlow; keyFirstRunTime is
        // written only if it still holds the 0 default.
        if (UpdateDialog.hasAgreed()) {
            if (PreferenceStore.getInstance().getLong(keyFirstRunTime, 0L) == 0L) {
                PreferenceStore.getInstance().putLong(keyFirstRunTime, adShownTime);
            }

            startPermissionFlow();
            return;
        }

        // 第一次运行,则保存
        if (PreferenceStore.getInstance().getInt(keyFirstRunVersion, -1) == -1)
            PreferenceStore.getInstance().putInt(keyFirstRunVersion, AppVersionInfo.getVersionCode(getApplicationContext()));
        // On this pre-consent path the first-run time is overwritten on every launch that still
        // shows the dialog.
        PreferenceStore.getInstance().putLong(keyFirstRunTime, TimeHelper.getInstance().getServerTimeMillis());
        // Three entries go to UpdateDialog, one of them a Runnable that opens PermissionsActivity;
        // the dialog decides how the entries are used.
        Map<String, Object> actionMap = new HashMap<>(4);
        actionMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        actionMap.put(StringDecoder.decode("", ""), new Runnable() {
            @Override
            public void run() {
                PermissionsActivity.start(LaunchActivity.this);
            }
        });
        actionMap.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        // Cancelling finishes the activity. Confirming runs startPermissionFlow through its static
        // wrapper, and only after that returns are the SDKs initialised.
        new UpdateDialog(this, getResources().getString(R.string.dlg_update_skip_permission), actionMap, new UpdateDialog.Listener() {
            @Override
            public void onCancel() {
                LaunchActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                startAfterPermission(LaunchActivity.this);
                App.getInstance2().initSdks();
            }
        }).show();
    }

    private void startPermissionFlow() {

        // Views must be bound first, because showSplashAd and the navigate methods later read
        // adImageView and skipTextView.
        initViews();

        // When the current version code differs from the stored one (90 when absent), option P is
        // turned on and CacheManager2 is cleared. The stored code is only updated later, in
        // loadDataWithRetry.
        if (AppVersionInfo.getVersionCode(getApplicationContext()) != PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 90)) {
            SettingActivity.setOptionP(true);
            CacheManager2.getInstance().clear();
        }

        // Config sync starts here without waiting for permissions; runDataCheck can start it a
        // second time through syncLocalData.
        syncUserConfig();

        ADManager.getInstance().refreshAds();

        // Prompts are skipped when the user is logged out or keyPermissionAsked is still true. For
        // example, a first launch has no stored flag, reads true and proceeds directly.
        if (!App.getInstance2().isLoggedIn() || PreferenceStore.getInstance().getBoolean(keyPermissionAsked, true)) {
            proceedAfterPermissions();
            return;
        }

        // The list is used only to map each missing permission back to its label by index.
        String[] missingPermissions = getMissingPermissions();

        if (missingPermissions.length > 0) {
            List<String> list = Arrays.asList(permissions);

            // A single missing permission gets one message. When that overlay is dismissed, the
            // full permissions list is requested, not only the missing one.
            if (missingPermissions.length == 1) {
                TipOverlay2.getInstance()
                        .setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onDismissedHook() {
                                LaunchActivity.this.requestWithRationale(LaunchActivity.getPermissions(), LaunchActivity.getPermissions(), LaunchActivity.this);
                            }
                        })
                        .showMessage(this, false, permissionLabels2[list.indexOf(missingPermissions[0])], getString(R.string.msg_hint_request_permission));

            } else {
                // Two extra slots hold an intro tip first and a settings hint last. For example,
                // with 2 missing permissions the arrays have 4 entries: 0 is the intro, 1 and 2
                // are labels, and 3 is the settings hint.
                String[] titles = new String[missingPermissions.length + 2];
                String[] messages = new String[missingPermissions.length + 2];
                titles[0] = getString(R.string.msg_permission_center);
                messages[0] = getString(R.string.msg_hint_skip_permission);
                for (int i = 0; i < missingPermissions.length; i++) {
                    titles[i + 1] = permissionLabels2[list.indexOf(missingPermissions[i])];
                    messages[i + 1] = getString(R.string.msg_hint_agree_continue);
                }
                titles[missingPermissions.length + 1] = getString(R.string.tip_set_for_better);
                messages[missingPermissions.length + 1] = getString(R.string.msg_set_in_settings);

                TipOverlay2.getInstance()
                        .setListener5(new TipOverlay2.TipListenerAdapter() {
                            @Override
                            public void onDismissedHook() {
                                LaunchActivity.this.requestWithRationale(LaunchActivity.getPermissions(), LaunchActivity.getPermissions(), LaunchActivity.this);
                            }
                        })
                        .showTipsArray(this, false, titles, messages);

            }
        } else {
            // When nothing is missing, the request still goes through requestWithRationale with
            // this activity as the callback, so the flow continues from the PermissionCallback
            // methods.
            requestWithRationale(permissions, permissions, this);
        }

    }

    /**
     * Two independent requests whose disposables belong to UserInfoSyncUtils, not this activity,
     * so they can outlive the screen. The first stores the settings payload as JSON when the code
     * is 0. The second fetches the named configs and stores each one according to its name.
     */
    public static void syncUserConfig() {
        Logger2.debug(LOG_TAG, StringDecoder.decode("", ""));
        UserInfoSyncUtils.getInstance().addDisposable(UserSettingsApi.INSTANCE.fetchSettings().subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) {
                if (response.getCode() == 0) {
                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""),
                            JsonUtils.getInstance().toJson(response.getData()));
                }
            }
        }));
        UserInfoSyncUtils.getInstance().addDisposable(ApiClient2.getInstance()
                .fetchConfigs(keyUserName, keyUserAvatar, keyRegion, keyLanguage, keyUserToken, keyUserId,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), keyScoreThreshold, keyAdConfig, keyNoticeText, keyUpdateUrl)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws JSONException {
                        if (response.getCode() == 0 && response.getData() != null) {
                            // The data is cast unchecked to a list of RespConfigBean. An exception
                            // thrown inside this consumer, such as JSONException from malformed
                            // extra text, ends the stream through the ErrorConsumer, and later
                            // entries in the list are not stored.
                            for (RespConfigBean config : (ArrayList<RespConfigBean>) response.getData()) {
                                if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    // optString returns an empty string for a missing field, so
                                    // absent fields are stored as empty strings rather than
                                    // skipped.
                                    JSONObject object = new JSONObject(config.getConfigExtra());
                                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""),
                                            object.optString(StringDecoder.decode("", "")));
                                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""),
                                            object.optString(StringDecoder.decode("", "")));
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), config.getConfigType());
                                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), config.getConfigNote());
                                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), config.getConfigExtra());
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    PreferenceStore.getInstance().putString(config.getConfigName(), config.getConfigExtra());
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    PreferenceStore.getInstance().putString(config.getConfigName(), config.getConfigExtra());
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    Logger2.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    // A config type that differs from the stored value triggers a
                                    // statistic download right away.
                                    if (config.getConfigType().compareTo(PreferenceStore.getInstance()
                                            .getString(StringDecoder.decode("", ""), StringDecoder.decode("", ""))) != 0) {
                                        UserInfoSyncUtils.getInstance()
                                                .downloadStatistic(config.getConfigType(), config.getConfigExtra(), config.getConfigNote());
                                    } else {
                                        // When the type matches, existing local statistics are
                                        // cleared. Otherwise the file under the storage root is
                                        // imported, and the download runs only if the import
                                        // reports success.
                                        StatisticUtils.getInstance().checkLocalData().map(new Function<Boolean, Boolean>() {
                                            @Override
                                            public Boolean apply(Boolean exists) {
                                                Logger2.debug(StringDecoder.decode("", ""),
                                                        StringDecoder.decode("", "") + exists + StringDecoder.decode("", ""));
                                                if (exists) {
                                                    DatabaseUtils.getInstance().clearStatistics();
                                                } else {
                                                    StatisticUtils.getInstance()
                                                            .importFrom(StoragePaths.getRootPath() + StringDecoder.decode("", ""))
                                                            .subscribe(new Consumer<Boolean>() {
                                                                @Override
                                                                public void accept(Boolean imported) {
                                                                    if (imported) {
                                                                        UserInfoSyncUtils.getInstance()
                                                                                .downloadStatistic(config.getConfigType(), config.getConfigExtra(), config.getConfigNote());
                                                                    }
                                                                }
                                                            });
                                                }
                                                return exists;
                                            }
                                        }).subscribe();
                                    }
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    // This boolean is true only when the config type equals the
                                    // decoded constant.
                                    PreferenceStore.getInstance().putBoolean(config.getConfigName(),
                                            StringDecoder.decode("", "").equals(config.getConfigType()));
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    PreferenceStore.getInstance().putString(config.getConfigName(), config.getConfigType());
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    try {
                                        // A type that is not numeric is logged and skipped, so the
                                        // previously stored int stays in place.
                                        PreferenceStore.getInstance().putInt(config.getConfigName(), Integer.parseInt(config.getConfigType()));
                                    } catch (NumberFormatException e) {
                                        Logger2.error(e);
                                    }
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), config.getConfigType());
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    // compareTo is lexicographic by character, so digit strings of
                                    // different lengths do not sort numerically; for example "10"
                                    // sorts before "9".
                                    PreferenceStore.getInstance().putBoolean(config.getConfigName(),
                                            StringDecoder.decode("", "").compareTo(config.getConfigType()) <= 0);
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    PreferenceStore.getInstance().putString(config.getConfigName(), config.getConfigExtra());
                                } else if (StringDecoder.decode("", "").equals(config.getConfigName())) {
                                    PreferenceStore.getInstance().putString(config.getConfigName(), config.getConfigExtra());
                                } else {
                                    // Any config name not matched above is stored under its own
                                    // name with its extra text.
                                    PreferenceStore.getInstance().putString(config.getConfigName(), config.getConfigExtra());
                                }
                            }
                        }
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Does its work in one item on an io thread, then calls syncUserConfig once that work has
     * finished. The disposable is held by UserInfoSyncUtils.
     */
    public static void syncLocalData() {
        Logger2.debug(LOG_TAG, StringDecoder.decode("", ""));
        UserInfoSyncUtils.getInstance().addDisposable(Flowable.just(1).map((e) -> {

            ListCache listCache = ListCache.getInstance();
            String cacheKey = ListCache.KEY_COLLECTS;
            // The contains guard means the collect list is read from the database only once while
            // it stays cached.
            if (!listCache.contains(cacheKey)) {
                ArrayList collectInfBeans = DatabaseUtils.getInstance().getCachedCollects();
                Logger2.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + collectInfBeans.size() + StringDecoder.decode("", ""));
                ListCache.getInstance().putList(cacheKey, collectInfBeans);
            }


            // The search repository is seeded only while it is empty. It receives collects,
            // pending and error questions from both DatabaseUtils and QuestionDao, in that order.
            if (!SearchRepository.getInstance().hasItems()) {
                // 同步收藏记录
                ArrayList collectInfBeans = DatabaseUtils.getInstance().getCollects();
                SearchRepository.getInstance().insertItems(collectInfBeans);

                ArrayList collectInfBeans1 = QuestionDao.getInstance().getCollects();
                SearchRepository.getInstance().insertItems(collectInfBeans1);

                ArrayList pendingQuestionInfs = DatabaseUtils.getInstance().getPendingQuestions();
                SearchRepository.getInstance().insertItems(pendingQuestionInfs);

                ArrayList pendingQuestionInfArrayList = DatabaseUtils.getInstance().getErrorQuestions();
                SearchRepository.getInstance().insertItems(pendingQuestionInfArrayList);

                ArrayList orErrorQuestions2 = QuestionDao.getInstance().getErrorQuestions();
                SearchRepository.getInstance().insertItems(orErrorQuestions2);

                ArrayList quialInf = QuestionDao.getInstance().getPendingQuestions();
                SearchRepository.getInstance().insertItems(quialInf);
            }

            if (!SearchRepository.getInstance().hasPendingItems()) {
                // The export file is written only when the repository reports no pending items.
                ManagerEntranceActivity.writeExportFile(false, false);
            }

            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        syncUserConfig();
                    }
                }, new ErrorConsumer()));


    }

    private void initViews() {

        // The position 0 ad comes from ADManager's list, which startPermissionFlow refreshed just
        // before this point.
        adContainer = findViewById(R.id.adImageContainer);
        adImageView = findViewById(R.id.iv_ad);
        RespAdBean adBeanByPosition = ADManager.getInstance().getAdByPosition(0);

        if (adBeanByPosition != null) {
            String url = UrlUtils.resolve(adBeanByPosition.getAdImageUrl());
            // The casts only re-type the Glide builder chain: the image is center-cropped, not
            // animated, and cached on disk automatically.
            RequestBuilder imageRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .load(url)
                    .centerCrop())
                    .dontAnimate())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            imageRequest.into(adImageView);

            // The ad bean is stored as a tag keyed by the view id. ADManager.openAdDetail receives
            // this view, and navigateWithDelay treats the tag as the sign that an ad is showing.
            adImageView.setTag(adImageView.getId(), adBeanByPosition);
            hasAd = true;
            findViewById(R.id.tv_bottom).setVisibility(View.VISIBLE);
        } else if (adIds.length > 0) {
            Glide.with(this)
                    .load(pickAdId())
                    .into(adImageView);
        }

        skipTextView = findViewById(R.id.tv_skip);
        skipTextView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ad:
                // 广告点击
                ADManager.openAdDetail(this, v);
                break;
            case R.id.tv_skip:
                // 跳过广告
                skipAd();
                break;
        }
    }

    private void skipAd() {
        // Skipping goes straight to the target screen and finishes the activity, without waiting
        // for the ad delay.
        goHomeOrLogin();
    }

    public final int pickAdId() {
        // Callers must ensure adIds is not empty. The index is server time modulo the length; for
        // example, length 3 and time 1000 give index 1. Math.max guards against a negative time,
        // because % keeps the sign of the dividend.
        long serverTime = TimeHelper.getInstance().getServerTimeMillis();
        return adIds[Math.max(0, (int) (serverTime % adIds.length))];
    }


    /**
     * 加载数据
     */
    public final void loadDataWithRetry(int n) {
        // Only exceptions thrown while building the chains reach this try; failures inside the
        // Flowable go to onError instead. loadWithStatus passes 3, which allows up to four
        // attempts.
        try {
            // lastLoadTime stays 0 on both branches that post a tip and becomes the stored time
            // only on the last branch. onNext uses a value of 0 to know that a tip must be
            // removed.
            long lastLoadTime = 0L;
            long storedTime = PreferenceStore.getInstance().getLong(keyLoadTime, 0L);
            if (storedTime == 0L) {
                // The tip is posted rather than shown directly because this method runs on an io
                // thread from loadWithStatus. The isActivityRunning check skips it if the screen
                // has already gone.
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (LaunchActivity.this.isActivityRunning()) {
                            TipOverlay.getInstance().showMessage(LaunchActivity.this, false,
                                    LaunchActivity.this.getString(R.string.msg_first_init_data));
                        }
                    }
                });
                lastLoadTime = storedTime;
            } else if (LocalDataSync.getInstance().isUpdateNeeded()) {
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (LaunchActivity.this.isActivityRunning()) {
                            TipOverlay.getInstance().showMessage(LaunchActivity.this, false,
                                    LaunchActivity.this.getString(R.string.msg_loading_shared_data));
                        }
                    }
                });
            } else if (DatabaseUpdater.getInstance().isUpdateRequired()) {
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (LaunchActivity.this.isActivityRunning()) {
                            TipOverlay.getInstance().showMessage(LaunchActivity.this, false,
                                    LaunchActivity.this.getString(R.string.msg_loading_other_data));
                        }
                    }
                });
            } else {
                lastLoadTime = storedTime;
            }
            // The map runs on an io thread and results come back on the main thread.
            Flowable.just(lastLoadTime)
                    .map(new Function<Long, Long>() {
                        @Override
                        public Long apply(Long aLong) throws Exception {
                            // 首次运行、不是同一天或共享数据需要同步时重新检测
                            if (!TimeHelper.getInstance().isSameDayMillis(aLong, TimeHelper.getInstance().getServerTimeMillis())
                                    || LocalDataSync.getInstance().isUpdateNeeded()) {
                                // startTime and loadStatus are set before the check so the
                                // interval ticker can report elapsed time. Any Throwable, Errors
                                // included, sets status 2 and is rethrown as IllegalStateException
                                // to reach onError.
                                startTime.set(System.currentTimeMillis());
                                loadStatus.set(-1);
                                try {
                                    // 运行检测,在另外的线程
                                    runDataCheck();
                                    loadStatus.set(1);
                                } catch (Throwable throwable) {
                                    loadStatus.set(2);
                                    throw new IllegalStateException(StringDecoder.decode("", "") + throwable.getMessage());
                                }
                                // The completion time is written only after runDataCheck succeeds.
                                PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""), TimeHelper.getInstance().getServerTimeMillis());
                            }

                            // The flag makes initial activity data load only once, and it is set
                            // only after initActivityData returns.
                            if (!PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                                DatabaseUtils.getInstance().initActivityData(AppFileUtils.getInitialData());
                                PreferenceStore.getInstance().put(StringDecoder.decode("", ""), Boolean.TRUE);
                            }

                            // 更新版本后重置
                            int intCurrent = AppVersionInfo.getVersionCode(getApplicationContext());
                            // When absent the stored code defaults to 90, so upgradeFrom treats an
                            // install with no stored value as version 90.
                            int intStored = PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 90);
                            if (intCurrent != intStored) {
                                // 相应版本更新
                                DatabaseUtils.getInstance().upgradeFrom(intStored);

                                // User records and answer history are cleared only for a logged-in
                                // user, on the first run after a version change.
                                if (PreferenceStore.getInstance().isLoggedIn()) {

                                    DatabaseUtils.getInstance().clearUserRecords();

                                    // 重置答题记录
                                    AnswerRecordManager.getInstance()
                                            .reset();
                                }

                                // 更新版本号
                                PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), intCurrent);
                            }

                            LoginActivity.resetLocalDataOnce();

                            // 假如必要,则重置用户信息
                            if (PreferenceStore.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                                UserInfoSyncUtils.getInstance().resetAll();
                                PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
                            }

                            RandomWordListActivity.importPendingWords();

                            // 迁移旧目录
                            AppFileUtils.migrateStorageDirs();

                            cleanupTempFilesStatic(LaunchActivity.this);

                            // Returns the original value unchanged so onNext can tell whether a
                            // startup tip was shown.
                            return aLong;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            // Requests one item, which is all that Flowable.just emits.
                            s.request(1);
                        }

                        @Override
                        public void onNext(Long aLong) {
                            if (aLong == 0L) {
                                TipOverlay.getInstance().removeImmediately();
                            }

                            // The update check and the splash step happen only after the data step
                            // succeeds; onError performs neither.
                            AppUpdateManager.getInstance().checkForUpdate();
                            if (LaunchActivity.this.isActivityRunning()) {
                                LaunchActivity.showSplashAdStatic(LaunchActivity.this);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // On failure no navigation follows. hasError lets the back key work,
                            // and a toast reports the error.
                            hasError = true;
                            TipOverlay.getInstance().removeImmediately();
                            ToastManager.getInstance().show(LaunchActivity.this.getString(R.string.msg_data_init_error));
                            Logger2.error(t);
                        }

                        @Override
                        public void onComplete() {
                            // onComplete runs only after success. It undoes the setReady(false)
                            // made at the start of runDataCheck.
                            SharedDbState.getInstance().setReady(true);
                        }
                    });

            // The first tick fires after 30 seconds, then every 15 seconds. For example, if
            // loading began 40000 ms ago, the tip shows that duration formatted. Status 1, and 0
            // when the check never ran, change nothing.
            addDisposable(Flowable.interval(30, 15, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            if (loadStatus.get() == -1) {
                                // 加载中
                                TipOverlay.getInstance().updateMessage(String.format(LaunchActivity.this.getString(R.string.msg_data_init_status),
                                        DecimalFormatter.getInstance().format(System.currentTimeMillis() - startTime.get())));
                            } else if (loadStatus.get() == 2) {
                                TipOverlay.getInstance().updateMessage(getString(R.string.msg_data_init_error_status));
                            } else if (loadStatus.get() == 1) {
                                // 完成
                            }

                        }
                    }));

        } catch (Exception e) {
            Logger2.error(e);
            // Each retry calls this method again with one fewer attempt; once no attempts are
            // left, an error overlay with a support hint is posted.
            if (n > 0) {
                loadDataWithRetry(n - 1);
            } else {
                // 显示错误提示
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (LaunchActivity.this.isActivityRunning()) {
                            TipOverlay2.getInstance().showMessage(LaunchActivity.this, false,
                                    LaunchActivity.this.getString(R.string.msg_init_data_error),
                                    LaunchActivity.this.getString(R.string.tip_contact_support));
                        }
                    }
                });
            }
        }
    }

    public final void runDataCheck() throws IOException {
        // The counter is shared with the recursive calls below, so the asset repair loop is capped
        // across the whole sequence.
        if (retryCount > 3) {
            throw new FileNotFoundException(StringDecoder.decode("", ""));
        }
        retryCount++;

        // 设置共享数据库状态
        SharedDbState.getInstance().setReady(false);

        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), null);

        // 共享数据复制
        if (LocalDataSync.getInstance().isUpdateNeeded()) {
            if (AppFileUtils.isFirstInstall()
                    && checkCallingOrSelfPermission(StringDecoder.decode("", "")) != 0) {
                throw new IllegalStateException(this.getString(R.string.msg_require_permission_sync));
            }
            LocalDataSync.getInstance().performSync();
            PreferenceStore.getInstance().putBoolean(keyPrivateDataCopied, true);
        } else {
            // When no shared sync is needed, tables are upgraded and the database is opened and
            // then scheduled to close.
            DatabaseUtils.getInstance().upgradeTables();
            DatabaseUtils.getInstance().openDatabase();
            DatabaseUtils.getInstance().scheduleClose();
        }

        // 数据中心升级
        if (DatabaseUpdater.getInstance().isUpdateRequired()) {
            if (AppFileUtils.isFirstInstall()
                    && checkCallingOrSelfPermission(StringDecoder.decode("", "")) != 0) {
                throw new IllegalStateException(this.getString(R.string.msg_require_permission_update_other));
            }
            DatabaseUpdater.getInstance().doUpdate();
            PreferenceStore.getInstance().putBoolean(keyOtherFileCopied, true);
        } else {
            // 更新数据库连接
            QuestionDao.getInstance().openDatabase();
            QuestionDao.getInstance().scheduleClose();
        }

        // 打开数据库
        WordDatabase.getInstance().openDatabase();
        boolean updateDb;
        // A stored value of 1 triggers a schema check. If the database file is then deleted, it is
        // reopened to recreate it and the value is reset to -1, so this runs once.
        if (PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), -1) == 1) {
            WordDatabase.getInstance().checkSchema(WordDatabase.getInstance().mDatabase);
            updateDb = true;
        } else {
            updateDb = false;
        }
        WordDatabase.getInstance().scheduleClose();

        if (updateDb && WordDatabase.deleteDbFile()) {
            // 更新数据库连接
            WordDatabase.getInstance().openDatabase();
            WordDatabase.getInstance().scheduleClose();
            PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), -1);
        }

        // 属性文件
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // For each of the three files, an unset flag and a file smaller than expected cause that
        // file to be deleted and the whole method to run again from the start. retryCount stops
        // this after four calls.
        boolean wasAppCopied = preferenceStore.getBoolean(keyDataFileCopied, false);
        if (!wasAppCopied && !isAssetUpToDate(StringDecoder.decode("", ""), getApplicationInfo().dataDir + StringDecoder.decode("", ""))) {
            // 删除文件
            FileUtils.delete(getApplicationInfo().dataDir + StringDecoder.decode("", ""));
            runDataCheck();
            return;
        } else {
            // 属性文件拷贝成功
            Logger2.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            PreferenceStore.getInstance().putBoolean(keyDataFileCopied, true);
        }

        // 检测题库
        wasAppCopied = PreferenceStore.getInstance().getBoolean(keyOtherFileCopied, false);
        if (!wasAppCopied && !isAssetUpToDate(StringDecoder.decode("", ""), getApplicationInfo().dataDir + StringDecoder.decode("", ""))) {
            FileUtils.delete(getApplicationInfo().dataDir + StringDecoder.decode("", ""));
            runDataCheck();
            return;
        } else {
            // 题库标志
            Logger2.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            PreferenceStore.getInstance().putBoolean(keyOtherFileCopied, true);
        }

        // 检测本地文件
        wasAppCopied = PreferenceStore.getInstance().getBoolean(keyPrivateDataCopied, false);
        // This last branch needs no return because nothing follows it. The else path also runs
        // syncLocalData whenever the flag was already set.
        if (!wasAppCopied && !isAssetUpToDate(StringDecoder.decode("", ""), getApplicationInfo().dataDir + StringDecoder.decode("", ""))) {
            // 删除文件
            FileUtils.delete(getApplicationInfo().dataDir + StringDecoder.decode("", ""));
            runDataCheck();
        } else {
            Logger2.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            LaunchActivity.syncLocalData();
            PreferenceStore.getInstance().putBoolean(keyPrivateDataCopied, true);
        }
    }

    /**
     * 检测资源文件
     */
    public final boolean isAssetUpToDate(String assetFile, String file) throws IOException {
        // The expected size is read under the version name plus the asset name. When it is missing
        // (0), the asset stream is measured instead. For example, a 5 MB asset with a 4 MB file
        // gives false, and a 5 MB file gives true.
        long size = PreferenceStore.getInstance().getLong(AppVersionInfo.getVersionName(getApplicationContext()) + assetFile, 0L);
        if (size == 0) {
            // 从当前assets中,得到文件名
            size = getAssetSize(assetFile);
        }
        // 文件的大小,至少相等才可以(只能大于)
        return size <= FileUtils.getSize(file);
    }


    public final void checkStorageSpace() {
        // 检测设备剩余空间
        if (!FileUtils.hasFreeSpace(AppFileUtils.getAppRootDir(), 100 * 1024 * 1024L)) {
            TipOverlay2.getInstance()
                    .setListener5(new TipOverlay2.TipListenerAdapter() {
                        @Override
                        public void onDismissedHook() {
                            Logger2.error(new IllegalBlockSizeException(LaunchActivity.this.getString(R.string.msg_lack_permission)));
                            super.onDismissedHook();
                            loadWithStatusStatic(LaunchActivity.this);
                        }
                    })
                    .showMessage(this, false,
                            getString(R.string.msg_title_space_insufficient),
                            getString(R.string.msg_info_space_insufficient));
        } else {
            loadWithStatus();
        }
    }

    /**
     * 检查是否登录, 假如已经登录, 则自动跳转
     */
    public final void checkLoginAndGo() {
        // Logged-out users and offline users navigate right away; only a logged-in, connected user
        // has the account verified first.
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            // 跳转
            navigateNow();
        } else {
            if (NetworkUtils.isConnected()) {
                // The weak reference lets the request finish without holding the activity. Each
                // path checks that the activity is still running before it touches the screen, and
                // clears the reference at the end.
                WeakReference<LaunchActivity> weakReference1 = new WeakReference<>(this);
                // 验证当前账号
                addDisposable(AccountApi.getInstance()
                        .checkAccount(App.getInstance2().getUserInfo().getUserId(), PreferenceStore.getInstance().getToken())
                        .subscribe(new Consumer<BaseResponse<Boolean>>() {
                            @Override
                            public void accept(BaseResponse<Boolean> booleanBaseResponse) {
                                LaunchActivity launchActivity;
                                if (booleanBaseResponse.getCode() == 0) {
                                    // If the last sync happened on a different server day, a full
                                    // sync runs first. SQL updates and the conversation list are
                                    // synced on every valid check.
                                    if (booleanBaseResponse.getData()) {
                                        // 判断时间是否相同
                                        if (!TimeHelper.getInstance()
                                                .isSameDayMillis(TimeHelper.getInstance()
                                                .getServerTimeMillis(), PreferenceStore.getInstance()
                                                .getLastSyncTime())) {
                                            UserInfoSyncUtils.getInstance().syncAll(false, true);

                                            ApiClient2.getInstance().syncRecords(0, 0, null);
                                        }
                                        UserInfoSyncUtils.getInstance().syncSqlUpdates(false, message -> { });

                                        // 同步消息列表
                                        ConversationActivity.syncLatestConversation();
                                        launchActivity = weakReference1.get();
                                        if (launchActivity != null && launchActivity.isActivityRunning()) {
                                            LaunchActivity.navigateNowStatic(launchActivity);
                                        }
                                    } else {
                                        // 显示注册提示
                                        launchActivity = weakReference1.get();
                                        if (launchActivity != null && launchActivity.isActivityRunning()) {
                                            launchActivity.showRegisterPrompt();
                                        }
                                    }
                                } else if (booleanBaseResponse.getCode() == 105) {
                                    launchActivity = weakReference1.get();
                                    if (launchActivity != null && launchActivity.isActivityRunning()) {
                                        launchActivity.showRegisterPrompt();
                                    }
                                } else {
                                    // 同步消息列表
                                    ConversationActivity.syncLatestConversation();
                                    // 其他错误
                                    launchActivity = weakReference1.get();
                                    if (launchActivity != null && launchActivity.isActivityRunning()) {
                                        LaunchActivity.navigateNowStatic(launchActivity);
                                    }
                                }
                                weakReference1.clear();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable e) {
                                super.accept(e);
                                ConversationActivity.syncLatestConversation();
                                LaunchActivity launchActivity = weakReference1.get();
                                if (launchActivity != null && launchActivity.isActivityRunning()) {
                                    LaunchActivity.navigateNowStatic(launchActivity);
                                }
                                weakReference1.clear();
                            }
                        }));
            } else {
                navigateNow();
            }
        }
    }


    /**
     * 清除相关的
     */
    public final void cleanupTempFiles() {
        // The file name is formatted with the version name, then removed from both the cache and
        // data directories. The cache path is joined without a separator and the data path with
        // "/".
        String fileName = String.format(StringDecoder.decode("", ""), AppVersionInfo.getVersionName(getApplicationContext()));
        String fileName2 = AppFileUtils.getCacheDir() + fileName;
        String fileName3 = AppFileUtils.getDataDir() + "/" + fileName;
        if (FileUtils.exists(fileName2)) {
            FileUtils.delete(fileName2);
        }
        if (FileUtils.exists(fileName3)) {
            FileUtils.delete(fileName3);
        }
    }

    public final long getAssetSize(String assetName) throws IOException {

        // AssetManager.open throws IOException for a missing asset, so the error reaches
        // isAssetUpToDate and runDataCheck.
        InputStream open = getAssets().open(assetName);

        long size = 0;
        if (open != null) {
            size = FileUtils.getStreamSize(open);
        }
        return size;
    }

    public final String[] getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // One permission counts as missing only on API 33 (TIRAMISU) and later; on older
            // releases it is never reported. The result keeps the order of the permissions array.
            if (permission.equals(StringDecoder.decode("", ""))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
            } else {
                if (!isGranted(permission)) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[missing.size()]);
    }

    public final void navigateNow() {
        // Without the skip flag, navigateWithDelay goes straight on unless a tagged ad image is
        // still inside its 3000 ms window.
        navigateWithDelay(false);
    }

    public final void navigateWithDelay(boolean skip) {
        // Nothing happens once the activity is no longer running.
        if (this.isActivityRunning()) {
            // 没有广告或已超时则直接进入
            if (!skip) {
                // With no tagged ad, or after more than 3000 ms since adShownTime, the screen is
                // left at once. The skip flag from the SDK ad callback bypasses this check.
                if (adImageView.getTag(adImageView.getId()) == null
                        || TimeHelper.getInstance().getServerTimeMillis() - adShownTime > 3000L) {
                    goHomeOrLogin();
                    return;
                }
            }
            // The delay is whatever remains of 3000 ms, clamped to 0..3000. For example, an ad
            // shown 1200 ms ago waits 1800 ms. Both the item consumer and the completion action
            // then call navigateNowStatic, which re-enters this method with skip false.
            addDisposable(Flowable.just(1)
                    .delay(Math.min(3000L, Math.max(0L, 3000L - (TimeHelper.getInstance().getServerTimeMillis() - adShownTime))), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object v) {
                                       navigateNowStatic(LaunchActivity.this);
                                   }
                               },
                            new ErrorConsumer(),
                            new Action() {
                                @Override
                                public void run() {
                                    navigateNowStatic(LaunchActivity.this);
                                }
                            }));
            updateSkipCountdown();
        }
    }

    public final void updateSkipCountdown() {
        long maxShowTime = 4000L;
        // The countdown window is 4000 ms from adShownTime.
        long timeLeft = maxShowTime - (TimeHelper.getInstance().getServerTimeMillis() - adShownTime);
        skipTextView.setText(formatCountdown(timeLeft));
        if (timeLeft > 0L) {
            // The next update waits only for the remainder under a whole second, so ticks fall on
            // second boundaries. For example, 2650 ms left shows 2 and schedules the next update
            // in 650 ms. The update runs from the completion action, not the item consumer.
            long alignedDelay = timeLeft % 1000L;
            addDisposable(Flowable.just(alignedDelay)
                    .delay(alignedDelay, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                                   @Override
                                   public void accept(Object v) {
                                   }
                               },
                            new ErrorConsumer(),
                            new Action() {
                                @Override
                                public void run() {
                                    updateSkipCountdownStatic(LaunchActivity.this);
                                }
                            }));
        }
    }

    public final String formatCountdown(long timeLeft) {
        // The shown value never drops below 1; for example, 2650 gives 2, and 800 or a negative
        // time gives 1.
        long displaySeconds = Math.max(1L, timeLeft / 1000L);
        return String.format(StringDecoder.decode("", ""), displaySeconds);
    }

    public final void goHomeOrLogin() {
        if (PreferenceStore.getInstance().isLoggedIn()) {
            // A score above the threshold (default 10) turns option P off.
            if (App.getInstance2().getUserInfo().getScore() > PreferenceStore.getInstance().getInt(keyScoreThreshold, 10)) {
                SettingActivity.setOptionP(false);
            }

            // The analytics id is the user id offset by 19900000; for example, user 42 becomes
            // "19900042".
            AnalyticsUtils.setUserId(String.valueOf(
                    App.getInstance2().getUserInfo().getUserId() + 19900000L));
            HomeActivity.launchHome(this);
        } else {
            LoginActivity.launchWithHomeExtra(this, true);
        }
        // Both branches finish this activity, so this is the end of the launch flow.
        finish();
    }

    public final void loadWithStatus() {
        // The data load's synchronous setup runs inside the map on an io thread with 3 retries.
        // The result is ignored, and errors go to the ErrorConsumer.
        addDisposable(Flowable.just(1)
                .map((param) -> {
                    loadDataStatic(this, 3);
                    return 1;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                               @Override
                               public void accept(Object v) {
                               }
                           },
                        new ErrorConsumer()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Until a load error happens, back and home key presses are swallowed (true is returned)
        // so startup cannot be interrupted.
        if (hasError) {
            return super.onKeyDown(keyCode, event);
        }

        return keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME
                || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // canEnter is set by the SDK splash callback in showSplashAd, so returning to this screen
        // afterwards resumes login checking and navigation.
        if (canEnter) {
            checkLoginAndGo();
        }
    }


    @Override
    public void onFinished() {
        proceedAfterPermissions();
    }

    @Override
    public void onAllDenied(String[] denied) {
    }

    @Override
    public void onRationaleNeeded(String[] neededPermissions, boolean denied) {
        proceedAfterPermissions();
    }

    @Override
    public void onPermissionsDenied(String[] denied) {
        // With a denied list, the flow continues, and download services start unless one specific
        // permission is in that list. With null, only the asked flag is cleared and downloads
        // start; proceedAfterPermissions is not called on that path.
        if (denied != null) {
            proceedAfterPermissions();
            List<String> list = Arrays.asList(denied);

            if (!list.contains(StringDecoder.decode("", ""))) {
                startDownloadServices();
            }
        } else {
            PreferenceStore.getInstance().putBoolean(keyPermissionAsked, false);
            startDownloadServices();
        }

    }

    public final void proceedAfterPermissions() {
        // Clearing the flag means a later launch by a logged-in user reaches the permission
        // prompts in startPermissionFlow.
        PreferenceStore.getInstance().putBoolean(keyPermissionAsked, false);
        checkStorageSpace();
    }


    public final void showSplashAd() {
        // When a server ad image is already shown, or ads are to be hidden, the SDK splash is
        // skipped and login checking runs at once.
        if (hasAd || ADManager.getInstance().shouldHideAds()) {
            checkLoginAndGo();
            Logger2.info(LOG_TAG, StringDecoder.decode("", ""));
            return;
        }
        adImageView.setVisibility(View.GONE);
        // The SDK splash draws into adContainer. Its first callback sets canEnter. Its second runs
        // checkLoginAndGo only if canEnter is still false. Its third restarts the ad clock, shows
        // the skip text and waits through navigateWithDelay with skip true.
        AdHelper.showSplashIfConfigured(this, skipTextView, adContainer,
                () -> {
                    // 可以进入页面
                    LaunchActivity.setCanEnter(this, true);
                }, () -> {
                    if (!LaunchActivity.isCanEnter(this)) {
                        LaunchActivity.triggerCheckLogin(this);
                    }
                },
                findViewById(R.id.tv_bottom),
                () -> {
                    LaunchActivity.setAdShownTime(this, TimeHelper.getInstance().getServerTimeMillis());
                    LaunchActivity.getSkipTextView(this).setOnClickListener(this);
                    LaunchActivity.getSkipTextView(this).setVisibility(View.VISIBLE);
                    LaunchActivity.navigateDelayed(this, true);
                });

    }

    public final void onDataReady() {
        // Called from onNext in loadDataWithRetry through showSplashAdStatic, on the main thread.
        showSplashAd();
    }

    @Override
    public void showRegisterPrompt() {
        // This override calls syncUserInfo before showing the overlay. Choosing done navigates as
        // usual, and choosing previous sends the user to login and finishes this activity.
        syncUserInfo();
        TipOverlay2.getInstance()
                .setListener5(new TipOverlay2.TipListenerAdapter() {
                    @Override
                    public void onDoneClicked() {
                        LaunchActivity.navigateNowStatic(LaunchActivity.this);
                    }

                    @Override
                    public void onPreviousClicked() {
                        LoginActivity.launchWithHomeExtra(LaunchActivity.this, true);
                        finish();
                    }
                })
                .showDetailed(this, true,
                        getString(R.string.msg_title_conflict),
                        getString(R.string.msg_line_conflict),
                        getString(R.string.msg_register));
    }


    public final void startDownloadServices() {
        // This is a fire-and-forget chain on an io thread that warms up and then cleans up
        // download state. The emitted string only passes through, and no disposable is kept.
        Flowable.just(StringDecoder.decode("", ""))
                .map(message -> {
                    DownloadActivity.warmUp(getApplicationContext());
                    DownloadActivity.cleanUp(getApplicationContext());
                    return message;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * The static wrappers let lambdas, anonymous classes and external callers reach this
     * activity's methods and fields through an explicit instance.
     */
    public static void runDataCheckStatic(LaunchActivity activity) throws IOException {
        activity.runDataCheck();
    }


    /**
     * Despite its name, this runs the whole startPermissionFlow; the consent dialog's confirm
     * action calls it.
     */
    public static void startAfterPermission(LaunchActivity activity) {
        activity.startPermissionFlow();
    }

    public static void triggerCheckLogin(LaunchActivity activity) {
        activity.checkLoginAndGo();
    }

    public static void cleanupTempFilesStatic(LaunchActivity activity) {
        activity.cleanupTempFiles();
    }

    public static void navigateNowStatic(LaunchActivity activity) {
        activity.navigateNow();
    }

    public static void navigateDelayed(LaunchActivity activity, boolean skip) {
        activity.navigateWithDelay(skip);
    }


    public static void setHasError(LaunchActivity activity, boolean value) {
        activity.hasError = value;
    }

    public static void setCanEnter(LaunchActivity activity, boolean canEnter) {
        activity.canEnter = canEnter;
    }

    public static void setAdShownTime(LaunchActivity activity, long value) {
        activity.adShownTime = value;
    }

    public static AtomicLong getStartTime(LaunchActivity activity) {
        return activity.startTime;
    }

    public static AtomicInteger getLoadStatus(LaunchActivity activity) {
        return activity.loadStatus;
    }

    public static boolean isCanEnter(LaunchActivity activity) {
        return activity.canEnter;
    }

    public static TextView getSkipTextView(LaunchActivity activity) {
        return activity.skipTextView;
    }

    public static void loadDataStatic(LaunchActivity activity, int retries) {
        activity.loadDataWithRetry(retries);
    }

    /**
     * Goes through onDataReady, which in turn calls showSplashAd.
     */
    public static void showSplashAdStatic(LaunchActivity activity) {
        activity.onDataReady();
    }

    public static void loadWithStatusStatic(LaunchActivity activity) {
        activity.loadWithStatus();
    }

    public static void updateSkipCountdownStatic(LaunchActivity activity) {
        activity.updateSkipCountdown();
    }

    /**
     * Returns the shared static array itself, the same instance each time.
     */
    public static String[] getPermissions() {
        return permissions;
    }
}
