/*
 * Singleton that drives account and content synchronization for the logged-in user. syncLocalData
 * runs syncAccount on an IO thread, and a successful session fetch hands off through
 * SyncCompleteConsumer and SyncFunction to syncSqlUpdates. That stage chains to syncWordUpdates
 * and then syncReciteUpdates, and each stage reports text messages to one shared callback. Each
 * stage claims its own AtomicBoolean with compareAndSet so overlapping runs are refused, and
 * server-time stamps in PreferenceStore gate how often user info, words and recite data are
 * fetched again. resetAll wipes the local user state, and the Rx subscriptions created here are
 * collected in one CompositeDisposable.
 */
package com.elsatro.jlpt.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.local.QuestionDao;
import com.elsatro.jlpt.data.network.model.biz.UserBean;
import com.elsatro.jlpt.data.network.model.resp.RespSqlBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserBean;
import com.elsatro.jlpt.data.network.model.resp.WordReciteUpdateSqlModel;
import com.elsatro.jlpt.data.network.model.resp.WordUpdateSqlModel;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.modules.grammar.MyGrammar;
import com.elsatro.jlpt.modules.home.adapter.BasicFragment;
import com.elsatro.jlpt.modules.setting.ConversationActivity;
import com.elsatro.statistic.StatisticUtils;
import com.elsatro.statistic.model.StatisticBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppFileUtils;
import unnamed.ApiClient2;
import unnamed.BackgroundExecutor;
import unnamed.BannedYearHelper;
import unnamed.BackupManager;
import unnamed.CacheManager2;
import unnamed.CipherUtils;
import unnamed.DeviceUtils;
import unnamed.DownloadListener2;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.NoteManager;
import unnamed.PreferenceStore;
import unnamed.SessionManager;
import unnamed.StatsRepository;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.ToastManager;
import unnamed.UserRepository;
import unnamed.VerifiableTask;
import unnamed.WordBookManager;
import unnamed.WordDatabase;
import unnamed.WordPronRepository;
import unnamed.LoginTimeStore;

public class UserInfoSyncUtils {
    
    /**
     * Set when syncAccount claims it and cleared by SyncCompleteConsumer's finally block or by the
     * request's error handler. While it is set, further syncAccount calls are refused with a false
     * result.
     */
    public AtomicBoolean loginSyncing;
    /**
     * Each stage flag is claimed with compareAndSet(false, true) when its stage starts and set
     * back to false when the stage ends or fails. A second caller arriving in the meantime gets an
     * immediate message instead of a parallel run.
     */
    public AtomicBoolean sqlSyncing;
    public AtomicBoolean wordSyncing;
    public AtomicBoolean reciteSyncing;
    /**
     * Set by markResetPending. Only syncAccount's error handler consumes it, clearing it and
     * running resetAll once.
     */
    public AtomicBoolean resetPending;
    /**
     * Holds the disposables handed to addDisposable, including the one that SyncCompleteConsumer
     * registers.
     */
    public CompositeDisposable subscriptions;
    /**
     * Created lazily by getInstance.
     */
    public static UserInfoSyncUtils instance;
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * These stamp keys are read with a default of 0, so a missing stamp counts as never synced.
     * For example, with KEY_WORD_SYNC_TIME absent, the current server time minus 0 far exceeds the
     * six-hour gate and the word sync runs.
     */
    public static final String KEY_SQL_SYNC_TIME = StringDecoder.decode("", "");
    public static final String KEY_USER_INFO_SYNC_TIME = StringDecoder.decode("", "");
    public static final String KEY_RECITE_SYNC_TIME = StringDecoder.decode("", "");
    public static final String KEY_WORD_SYNC_TIME = StringDecoder.decode("", "");
    public static final String KEY_VIP_SYNC_TIME = StringDecoder.decode("", "");
    // Preference keys of timestamps that are only reset here, named by their order in clearSyncTimes.
    public static final String KEY_FIRST_CLEARED_TIME = StringDecoder.decode("", "");
    public static final String KEY_SECOND_CLEARED_TIME = StringDecoder.decode("", "");
    public static final String KEY_SIXTH_CLEARED_TIME = StringDecoder.decode("", "");
    public static final String KEY_THIRD_CLEARED_TIME = StringDecoder.decode("", "");
    public static final String KEY_SEVENTH_CLEARED_TIME = StringDecoder.decode("", "");
    public static final String KEY_FIFTH_CLEARED_TIME = StringDecoder.decode("", "");
    public static final String KEY_FOURTH_CLEARED_TIME = StringDecoder.decode("", "");
    public static final String KEY_RESERVED = StringDecoder.decode("", "");

    /**
     * All flags start false, so the first claim of each stage succeeds.
     */
    public UserInfoSyncUtils() {
        this.loginSyncing = new AtomicBoolean(false);
        this.sqlSyncing = new AtomicBoolean(false);
        this.wordSyncing = new AtomicBoolean(false);
        this.reciteSyncing = new AtomicBoolean(false);
        this.resetPending = new AtomicBoolean(false);
        this.subscriptions = new CompositeDisposable();
    }

    /**
     * Deletes the files in the ad directory whose names start with a fixed prefix; syncSqlUpdates
     * calls this after scripts are applied. listFiles returns null when the directory is missing
     * or unreadable, which the check below turns into a no-op, and failed deletions are ignored.
     */
    public static void clearCacheFiles() {
        File dir = new File(AppFileUtils.getAdDir());
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(StringDecoder.decode("", ""));
            }
        });
        if (files != null && files.length > 0) {
            for (File f : files) {
                f.delete();
            }
        }
    }
    
    /**
     * Downloads urlStr into an ad-directory file named from s1 and s2 and returns its text split
     * on \n, so each line keeps any trailing \r. It returns null when urlStr is empty, lacks the
     * expected prefix, or no file exists after the download.
     */
    public static String[] readCachedLines(String s1, String s2, String urlStr) throws IOException {
        if (!TextUtils.isEmpty(urlStr) && urlStr.startsWith(StringDecoder.decode("", ""))) {
            File cache = new File(AppFileUtils.getAdDir(), String.format(StringDecoder.decode("", ""), s1, s2));
            FileUtils.downloadTo(urlStr, cache.getAbsolutePath());
            if (FileUtils.exists(cache)) {
                String content = FileUtils.readText(cache);
                return content.split("\n");
            }
        }
        return null;
    }

    /**
     * Double-checked creation under the class lock. The inner null check stops two threads that
     * both passed the outer check from creating two instances.
     */
    public static UserInfoSyncUtils getInstance() {
        if (instance == null) {
            synchronized (UserInfoSyncUtils.class) {
                if (instance == null) {
                    instance = new UserInfoSyncUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the session sync for userId. Every branch except the subscribing one gives callback
     * false at once. In the subscribing branch the answer comes later from SyncCompleteConsumer or
     * from the error handler below, or never comes if subscribing throws.
     */
    public final void syncAccount(long userId, final Consumer<Boolean> callback, final boolean showToast) {
        // Zero and negative ids are rejected before the network is checked; syncLocalData passes
        // the stored user id here.
        if (userId <= 0L) {
            ToastManager.getInstance().showError(StringDecoder.decode("", ""));
            try {
                callback.accept(Boolean.FALSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (NetworkUtils.isNetworkAvailable(true)) {
            // The && short-circuits, so a logged-out user never touches loginSyncing. A logged-out
            // user and a sync already in progress both end in the else branch with the syncing
            // warning.
            if (SessionManager.getInstance().isLoggedIn() && this.loginSyncing.compareAndSet(false, true)) {
                try {
                    Disposable d = SessionManager.getInstance().fetchSyncData()
                        .subscribe(
                            new SyncCompleteConsumer(this, showToast, callback), 
                            new ErrorConsumer() {
                                @Override
                                public void onError(Throwable t) {
                                    try {
                                        super.onError(t);
                                        callback.accept(Boolean.FALSE);
                                        loginSyncing.set(false);
                                        // compareAndSet(true, false) consumes the pending reset,
                                        // so resetAll runs once per markResetPending, after the
                                        // callback and the flag release above.
                                        if (resetPending.compareAndSet(true, false)) {
                                            UserInfoSyncUtils.getInstance().resetAll();
                                        }
                                    } catch (Throwable thrown) {
                                        throw rethrow(thrown);
                                    }
                                }

                                // Rethrows the callback's checked exception unchanged.
                                @SuppressWarnings("unchecked")
                                private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                                    throw (T) thrown;
                                }
                            }
                        );
                    this.addDisposable(d);
                } catch(Exception e) {
                    // If building or subscribing throws synchronously, the flag is released so
                    // later syncs can start; callback is not called on this path.
                    this.loginSyncing.set(false);
                }
            } else {
                try {
                    callback.accept(Boolean.FALSE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (showToast) {
                    ToastManager.getInstance().showWarning(R.string.syncing);
                }
            }
        } else {
            try {
                callback.accept(Boolean.FALSE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (showToast) {
                ToastManager.getInstance().showWarning(2131822088);
            }
        }
    }
    
    /**
     * Runs syncAccount on an IO thread with the stored user id. The caller's callback may be null:
     * the wrapper passed down is never null and checks callback itself. When callback is present,
     * the wrapper delivers the Boolean on BackgroundExecutor and logs anything it throws.
     */
    public void syncLocalData(final Consumer<Boolean> callback, final boolean showToast, boolean force) {
        Disposable d = Flowable.just(1)
        .map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer result) {
                syncAccount(PreferenceStore.getInstance().getUserId(), new Consumer<Boolean>() {
                    @Override
                    public void accept(final Boolean success) {
                        if (callback != null) {
                            BackgroundExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        callback.accept(success);
                                    } catch (Exception e) {
                                        Logger2.logError(e);
                                    }
                                }
                            });
                        }
                    }
                }, showToast);
                // RxJava 2 rejects a null result from map with a NullPointerException, so a
                // placeholder value is returned, and the subscriber below ignores it.
                return 1;
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {}
        });
        addDisposable(d);
    }
    
    /**
     * Same as syncLocalData, but with no result callback.
     */
    public void syncAll(boolean showToast, boolean force) {
        syncLocalData(null, showToast, force);
    }

    /**
     * Fetches user info when force is set, or when the user is logged in and the last user-info
     * stamp is not on the same server day.
     */
    public void refreshUserInfo(boolean force) {
        if (force || (PreferenceStore.getInstance().isLoggedIn() && !TimeHelper.getInstance().isSameDayMillis(TimeHelper.getInstance().getServerTimeMillis(), getUserInfoSyncTime()))) {
            addDisposable(UserRepository.getInstance().fetchUserInfo()
                .subscribe(new Consumer<BaseResponse<RespUserBean>>() {
                    @Override
                    public void accept(BaseResponse<RespUserBean> resp) {
                        // Only code 0 saves the user and stamps the sync time. Any other code
                        // changes nothing, so the next non-forced call on the same day tries
                        // again.
                        if (resp.getCode() == 0) {
                            UserBean ub = new UserBean(resp.getData());
                            // checkVipExpiry runs before saveUser so that a VIP flag it clears is
                            // in the saved bean. Because hasUser is true here, it may post another
                            // forced refreshUserInfo five seconds later.
                            UserInfoSyncUtils.this.checkVipExpiry(ub, true);
                            App.getInstance2().saveUser(ub);
                            UserInfoSyncUtils.getInstance().markUserInfoSynced();
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        ToastManager.getInstance().showError(t.getMessage());
                        // On failure the stored user is checked with hasUser false. This can clear
                        // its VIP flag and show a tip, but it never schedules another refresh.
                        UserInfoSyncUtils.this.checkVipExpiry(App.getInstance2().getUserInfo(), false);
                    }
                }));
        }
    }

    /**
     * Downloads the user's statistics file when fileURL has the expected prefix, then loads it.
     * Only the completion callback acts; cancel, progress, error and start are no-ops, so a failed
     * download leaves everything unchanged.
     */
    public void downloadStatistic(final String userId, String fileURL, String fileMd5) {
        if (!TextUtils.isEmpty(fileURL) && fileURL.startsWith(StringDecoder.decode("", ""))) {
            Logger2.log(TAG, StringDecoder.decode("", "")+ userId +StringDecoder.decode("", "")+ fileURL +StringDecoder.decode("", "")+ fileMd5 +StringDecoder.decode("", ""));
            DownloadActivity.configureDownloader(App.getInstance2(), null, true).enqueue(
            new VerifiableTask(fileURL, new DownloadListener2() {
                @Override
                public void onDownloadCancel(Object tag, String taskId, int modelLength, int threadCount, int interval) {}
                @Override
                public void onDownloadProgress(Object tag, String taskId, int progress, int totalSize, int speed) {}
                @Override
                public void onDownloadError(Object tag, int code, String message, File file, String taskId, int progress, int totalSize) {}

                @Override
                public void onDownloadComplete(Object tag, File file, String taskId, int progress, int totalSize) {
                    try {
                        File f = file;
                        // Completion steps: decrypt the file text, parse it as a JSON list of
                        // StatisticBean, insert the list, then store userId and clear the
                        // DatabaseUtils records. Any throw is logged and skips the later steps, so
                        // userId is stored only after the statistics were inserted.
                        String fileContent = CipherUtils.getInstance().decryptAes(FileUtils.readText(f), StringDecoder.decode("", ""));
                        List<StatisticBean> fileData = JsonUtils.getGson().fromJson(fileContent, new TypeToken<List<StatisticBean>>(){}.getType());
                        StatisticUtils.getInstance().insertStatistics(fileData);
                        PreferenceStore.getInstance().putString(StringDecoder.decode("", ""), userId);
                        DatabaseUtils.getInstance().clearAllRecords();
                        // deleteOnExit defers removal until the JVM exits normally instead of
                        // deleting the file now.
                        f.deleteOnExit();
                    } catch(Throwable t) {
                        Logger2.logError(t);
                    }
                }

                @Override
                public void onDownloadStart(Object tag, String taskId, String message, int code, int progress, int totalSize) {}
            },
            AppFileUtils.getAdDir(), String.format(StringDecoder.decode("", ""), userId), fileMd5, StringDecoder.decode("", "")));
        }
    }

    /**
     * Clears the VIP flag on user when the app reports VIP but the server time differs from the
     * login time by more than 172,800,000 ms (48 hours). Math.abs makes a login time in the future
     * count too. For example, a login 50 hours ago gives 180,000,000 ms, which is over the limit.
     */
    public void checkVipExpiry(UserBean user, boolean hasUser) {
        if (App.isVipUser()) {
            if (Math.abs(TimeHelper.getInstance().getServerTimeMillis() - LoginTimeStore.getLoginTimeMillis()) > 172800000L) {
                user.setVip(false);
                if (hasUser) {
                    ToastManager.getInstance().showInfo(R.string.user_vip_network_unavaliable_tips);
                    // With hasUser true, a forced refreshUserInfo is posted on the main handler
                    // after 5000 ms. A successful refresh calls back into this method, so the
                    // check repeats while the gap stays over 48 hours.
                    BackgroundExecutor.getInstance().getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UserInfoSyncUtils.this.refreshUserInfo(true);
                        }
                    }, 5000L);
                } else {
                    ToastManager.getInstance().showInfo(R.string.user_vip_network_unavaliable_tips);
                }
            }
        } else if (user.isVipBoolean() && App.isVipUser()) {
            user.setVip(false);
            long vipDelta = Math.abs(TimeHelper.getInstance().getServerTimeMillis() - LoginTimeStore.getLoginTimeMillis());
            if (vipDelta < 86400000L) {
                ToastManager.getInstance().showInfo(R.string.user_network_unavaliable_risk_tips);
            } else if (vipDelta < 259200000L) {
                ToastManager.getInstance().showInfo(R.string.user_network_unavaliable_risk_tips);
            }
        }
    }

    public void addDisposable(Disposable d) {
        this.subscriptions.add(d);
    }
    
    /**
     * First stage of the content chain. It claims sqlSyncing, refreshes grammar categories, and
     * asks the server for scripts newer than the local versions of two databases. On success it
     * applies them and passes force and callback on to syncWordUpdates. A busy flag, a failed
     * script or a request error ends the chain with a message instead.
     */
    public void syncSqlUpdates(final boolean force, final Consumer<String> callback) {
        if (this.sqlSyncing.compareAndSet(false, true)) {
            MyGrammar.syncCategories();
            // versions[i] pairs with dbNames[i], so the two arrays must stay in the same order.
            int[] versions = new int[] { DatabaseUtils.getInstance().getSqlVersion(), QuestionDao.getInstance().getVersion() };
            String[] dbNames = new String[] { StringDecoder.decode("", ""), StringDecoder.decode("", "") };
            addDisposable(ApiClient2.getInstance().checkSqlUpdates(versions, dbNames)
            .subscribe(new Consumer<BaseResponse<List<RespSqlBean>>>() {
                @Override
                public void accept(BaseResponse<List<RespSqlBean>> resp) {
                    int mainImportCount = 0;
                    if (resp.getCode() == 0 && resp.getData() != null && resp.getData().size() > 0) {
                        // Sorts the response list in place by ascending script version, so scripts
                        // apply in order; for example, versions 12, 10, 11 run as 10, 11, 12.
                        Collections.sort(resp.getData(), new Comparator<RespSqlBean>() {
                            public int compare(RespSqlBean o1, RespSqlBean o2) {
                                return o1.getSqlVersion() - o2.getSqlVersion();
                            }
                        });
                        // Set false before each script and true after it succeeds, so at the end
                        // it tells whether the last script attempted finished.
                        AtomicBoolean updated = new AtomicBoolean();
                        try {
                            // The first database's scripts run inside one DatabaseUtils
                            // transaction. endTransaction sits in finally, so it also runs on the
                            // early return below.
                            DatabaseUtils.getInstance().beginTransaction();
                            for (int i = 0; i < resp.getData().size(); i = i + 1) {
                                // Only entries named for the first database are applied here, and
                                // the counter records how many of them matched.
                                if (resp.getData().get(i).getDbName().equals(StringDecoder.decode("", ""))) {
                                    mainImportCount = mainImportCount + 1;
                                    updated.set(false);
                                    // A failed script clears the flag, sends a message and returns
                                    // from the whole handler. Later scripts, the second database
                                    // and the word stage are all skipped.
                                    if (!DatabaseUtils.getInstance().applySqlScript(resp.getData().get(i))) {
                                        UserInfoSyncUtils.this.sqlSyncing.set(false);
                                        try {
                                            callback.accept(StringDecoder.decode("", ""));
                                        } catch (Exception e) {
                                            Logger2.logError(e);
                                        }
                                        return;
                                    }
                                    updated.set(true);
                                    // The version is saved after each successful script, so it
                                    // advances one script at a time.
                                    DatabaseUtils.getInstance().saveSqlVersion(resp.getData().get(i).getSqlVersion());
                                }
                            }
                        } catch (Exception e) {
                            Logger2.logError(e);
                        } finally {
                            DatabaseUtils.getInstance().endTransaction();
                        }
                        // The second database is opened only when some entries did not match the
                        // first name. Its loop also increments the counter, so after this block
                        // the counter covers matching scripts of both databases.
                        if (resp.getData().size() - mainImportCount > 0) {
                            try {
                                QuestionDao.getInstance().openDatabase();
                                for (int i = 0; i < resp.getData().size(); i = i + 1) {
                                    if (resp.getData().get(i).getDbName().equals(StringDecoder.decode("", ""))) {
                                        mainImportCount = mainImportCount + 1;
                                        updated.set(false);
                                        if (!QuestionDao.getInstance().importSqlScript(resp.getData().get(i))) {
                                            UserInfoSyncUtils.this.sqlSyncing.set(false);
                                            try {
                                                callback.accept(StringDecoder.decode("", ""));
                                            } catch (Exception e) {
                                                Logger2.logError(e);
                                            }
                                            return;
                                        }
                                        updated.set(true);
                                        QuestionDao.getInstance().saveIndex(resp.getData().get(i).getSqlVersion());
                                    }
                                }
                            } catch (Exception e) {
                                Logger2.logError(e);
                            } finally {
                                // scheduleClose sits in finally, so it runs after success, after
                                // the failure return and after a caught exception.
                                QuestionDao.getInstance().scheduleClose();
                            }
                        }
                        // Cached ad-directory files are dropped only when the last attempted
                        // script succeeded. Banned years are cleared when any script matched
                        // either database.
                        if (updated.get()) {
                            UserInfoSyncUtils.clearCacheFiles();
                        }
                        if (mainImportCount > 0) {
                            BannedYearHelper.clearBannedYear();
                        }
                    }
                    // Also reached for a non-zero code or an empty list, so the chain still
                    // continues to the word stage.
                    UserInfoSyncUtils.this.sqlSyncing.set(false);
                    UserInfoSyncUtils.this.syncWordUpdates(force, callback);
                }
            }, new ErrorConsumer() {
                // A request error releases the flag and reports the throwable's message, but does
                // not continue to the word stage.
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    UserInfoSyncUtils.this.sqlSyncing.set(false);
                    try {
                        callback.accept(StringDecoder.decode("", "")+ t.getMessage());
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                }
            }));
        } else {
            // Another SQL sync is running, so this call reports at once and starts nothing.
            try {
                callback.accept(StringDecoder.decode("", ""));
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * Last stage: pages recite key/value pairs from the server, starting after the stored highest
     * id. Unless force is set, it returns when less than 604,800,000 ms (7 days) have passed since
     * the last recite stamp, and that early return sends no message to callback.
     */
    public void syncReciteUpdates(final boolean force, final Consumer<String> callback) {
        if (!force) {
            if (TimeHelper.getInstance().getServerTimeMillis() - getReciteSyncTime() < 604800000L) {
                return;
            }
        }
        if (this.reciteSyncing.compareAndSet(false, true)) {
            // The stored int is the highest id saved so far, or 0 when none is saved, so each
            // request asks only for newer rows.
            addDisposable(WordPronRepository.INSTANCE.wordReciteUpdateSql(PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0))
            .subscribe(new Consumer<BaseResponse<List<WordReciteUpdateSqlModel>>>() {
                public void accept(BaseResponse<List<WordReciteUpdateSqlModel>> resp) throws Exception {
                    boolean hasMore = false;
                    boolean updated = false;
                    if (resp.getCode() == 0 && resp.getData().size() > 0) {
                        // Pairs are gathered into a map keyed by k, so a duplicate k within one
                        // page keeps its last value. maxId tracks the largest id for the next
                        // request.
                        Map<String, String> fields = new HashMap<>(resp.getData().size());
                        int maxId = -1;
                        for (WordReciteUpdateSqlModel w : resp.getData()) {
                            maxId = Math.max(w.getId(), maxId);
                            fields.put(w.getK(), w.getV());
                        }
                        if (fields.size() > 0) {
                            try {
                                WordDatabase.getInstance().openDatabase();
                                // The cursor advances only after saveKeyValues succeeds. A false
                                // result releases the flag and returns without sending a message.
                                if (WordDatabase.getInstance().saveKeyValues(fields)) {
                                    PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), maxId);
                                    updated = true;
                                } else {
                                    UserInfoSyncUtils.this.reciteSyncing.set(false);
                                    return;
                                }
                            } catch (Exception e) {
                                callback.accept(StringDecoder.decode("", "")+ e.getMessage());
                                Logger2.logError(e);
                                updated = false;
                                UserInfoSyncUtils.this.reciteSyncing.set(false);
                                return;
                            } finally {
                                WordDatabase.getInstance().scheduleClose();
                            }
                        }
                        // A page of 1000 or more rows means more may follow. For example, 1000
                        // rows with ids up to 1000 store cursor 1000 and request again, while a
                        // page of 300 finishes.
                        if (resp.getData().size() >= 1000) {
                            hasMore = true;
                        }
                    }
                    UserInfoSyncUtils.this.reciteSyncing.set(false);
                    if (hasMore) {
                        // The recursive call repeats the time gate. The stamp is written only
                        // after the final page, so the gate passes again whenever the first call
                        // passed it.
                        UserInfoSyncUtils.this.syncReciteUpdates(force, callback);
                    } else {
                        UserInfoSyncUtils.this.markReciteSynced();
                        callback.accept(StringDecoder.decode("", ""));
                        // updated refers only to the last page, so the word-library resync is
                        // scheduled only when that page was saved.
                        if (updated) {
                            BasicFragment.resetWordLibSync();
                            BasicFragment.scheduleWordLibSync();
                        }
                    }
                }
            }, new ErrorConsumer() {
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    try {
                        callback.accept(StringDecoder.decode("", "")+ t.getMessage());
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                    UserInfoSyncUtils.this.reciteSyncing.set(false);
                }
            }));
        } else {
            // A recite sync is already running, so this call reports immediately.
            try {
                callback.accept(StringDecoder.decode("", ""));
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * Middle stage: pages word changes starting after the stored highest id, turns each row into
     * statements, runs them as one batch, and loops until a page comes back empty. It then stamps
     * the time and moves to syncReciteUpdates. Unless force is set, a stamp newer than 21,600,000
     * ms (6 hours) skips straight to syncReciteUpdates, passing force as false.
     */
    public void syncWordUpdates(final boolean force, final Consumer<String> callback) {
        if (!force) {
            if (TimeHelper.getInstance().getServerTimeMillis() - getWordSyncTime() < 21600000L) {
                syncReciteUpdates(false, callback);
                return;
            }
        }
        if (this.wordSyncing.compareAndSet(false, true)) {
            addDisposable(WordPronRepository.INSTANCE.wordUpdateSql(PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0))
            .subscribe(new Consumer<BaseResponse<List<WordUpdateSqlModel>>>() {
                public void accept(BaseResponse<List<WordUpdateSqlModel>> resp) throws Exception {
                    int maxId = -1;
                    if (resp.getCode() == 0) {
                        ArrayList<String> sqlList = new ArrayList<>();
                        for (final WordUpdateSqlModel w : resp.getData()) {
                            maxId = Math.max(w.getId(), maxId);
                            // An empty content marks a removal. A statement keyed by wId is added,
                            // and when the word is set its stored tokens are corrected as well.
                            if (TextUtils.isEmpty(w.getContent())) {
                                sqlList.add(String.format(StringDecoder.decode("", ""), w.getWId()));
                                if (!TextUtils.isEmpty(w.getWord())) {
                                    List<String> correctionSet = WordDatabase.getInstance().loadTokens(w.getWord());
                                    if (correctionSet.size() > 0) {
                                        // The reading part of the word (index 1) is removed from
                                        // the loaded tokens. For example, tokens a, b, c with
                                        // reading b leave two tokens and take the else branch with
                                        // count 2 and a and c joined. One remaining token takes
                                        // the single-token statement. Tokens of only b leave zero
                                        // and also take the else branch, with count 0.
                                        correctionSet.remove(DictStringUtils.splitWordAndReading(w.getWord())[1]);
                                        if (correctionSet.size() == 1) {
                                            sqlList.add(String.format(StringDecoder.decode("", ""), DictStringUtils.splitWordAndReading(w.getWord())[0]));
                                        } else {
                                            sqlList.add(String.format(StringDecoder.decode("", ""), correctionSet.size(),TextUtils.join(StringDecoder.decode("", ""), correctionSet),DictStringUtils.splitWordAndReading(w.getWord())[0]));
                                        }
                                    }
                                }
                            } else {
                                // Rows with content become a statement built from wId, word,
                                // content, the large-kana form of the word and t. The tag is
                                // appended only when it is non-null.
                                if (w.getTag() == null) {
                                    sqlList.add(String.format(StringDecoder.decode("", ""), w.getWId(), w.getWord(), w.getContent(),DictStringUtils.toLargeKanaText(w.getWord()), w.getT()));
                                } else {
                                    sqlList.add(String.format(StringDecoder.decode("", ""), w.getWId(), w.getWord(), w.getContent(),DictStringUtils.toLargeKanaText(w.getWord()), w.getT(), w.getTag()));
                                }
                            }
                        }
                        // maxId stays -1 when the page is empty or every id is negative, and then
                        // no batch runs. Otherwise the cursor advances only if the batch succeeds.
                        if (maxId >= 0) {
                            try {
                                WordDatabase.getInstance().openDatabase();
                                if (WordDatabase.getInstance().deleteWordsBatch(sqlList)) {
                                    PreferenceStore.getInstance().putInt(StringDecoder.decode("", ""), maxId);
                                } else {
                                    UserInfoSyncUtils.this.wordSyncing.set(false);
                                    return;
                                }
                            } catch (Exception e) {
                                callback.accept(StringDecoder.decode("", "")+ e.getMessage());
                                Logger2.logError(e);
                                UserInfoSyncUtils.this.wordSyncing.set(false);
                                return;
                            } finally {
                                WordDatabase.getInstance().scheduleClose();
                            }
                        }
                    }
                    UserInfoSyncUtils.this.wordSyncing.set(false);
                    // An empty page, or any non-zero response code, stamps the word sync time and
                    // moves on to the recite stage with the same force. A non-empty page fetches
                    // the next page, so paging ends with one request that returns nothing.
                    if (maxId == -1) {
                        UserInfoSyncUtils.this.markWordSynced();
                        UserInfoSyncUtils.this.syncReciteUpdates(force, callback);
                    } else {
                        UserInfoSyncUtils.this.syncWordUpdates(force, callback);
                    }
                }
            }, new ErrorConsumer() {
                // A request error stops the chain here, and the recite sync is not started.
                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    try {
                        callback.accept(StringDecoder.decode("", "")+ t.getMessage());
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                    UserInfoSyncUtils.this.wordSyncing.set(false);
                }
            }));
        } else {
            try {
                callback.accept(StringDecoder.decode("", ""));
            } catch (Exception e) {
                Logger2.logError(e);
            }
        }
    }

    /**
     * Zeroes eleven stamps, which the getters then read as never synced. KEY_WORD_SYNC_TIME is not
     * among them, so the word stage keeps its six-hour gate after a reset.
     */
    public void clearSyncTimes() {
        PreferenceStore.getInstance().putLong(KEY_FIRST_CLEARED_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_SECOND_CLEARED_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_THIRD_CLEARED_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_FOURTH_CLEARED_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_FIFTH_CLEARED_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_SIXTH_CLEARED_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_SEVENTH_CLEARED_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_VIP_SYNC_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_RECITE_SYNC_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_USER_INFO_SYNC_TIME, 0L);
        PreferenceStore.getInstance().putLong(KEY_SQL_SYNC_TIME, 0L);
    }

    public long getVipSyncTime() {
        return PreferenceStore.getInstance().getLong(KEY_VIP_SYNC_TIME, 0);
    }

    public long getSqlSyncTime() {
        return PreferenceStore.getInstance().getLong(KEY_SQL_SYNC_TIME, 0L);
    }

    public final long getUserInfoSyncTime() {
        return PreferenceStore.getInstance().getLong(KEY_USER_INFO_SYNC_TIME, 0L);
    }

    public final long getReciteSyncTime() {
        return PreferenceStore.getInstance().getLong(KEY_RECITE_SYNC_TIME, 0L);
    }

    public final long getWordSyncTime() {
        return PreferenceStore.getInstance().getLong(KEY_WORD_SYNC_TIME, 0L);
    }

    /**
     * True while a syncAccount request is in flight.
     */
    public boolean isLoginSyncing() {
        return this.loginSyncing.get();
    }

    /**
     * Wipes local state for the signed-out user: preferences, the cached user, sync stamps, local
     * databases, statistics, notes, word books, conversation state and device tokens.
     * syncAccount's error handler calls this when a reset is pending. The backup step is handed to
     * BackupManager.runAsync, and it writes DatabaseUtils records under backupName only when no
     * backup by that name exists.
     */
    public void resetAll() {
        PreferenceStore.getInstance().putBoolean(StringDecoder.decode("", ""), false);
        BasicFragment.resetWordLibSync();
        App.getInstance2().saveUser(new UserBean());
        PreferenceStore.getInstance().setUserInfo(null);
        CacheManager2.getInstance().clearAll();
        getInstance().clearSyncTimes();
        DatabaseUtils.getInstance().clearDatabase();
        WordDatabase.getInstance().clearWordTable();
        BackupManager.getInstance().runAsync(new Consumer<Object>() {
            public void accept(Object o) {
                BackupManager backupManager = BackupManager.getInstance();
                String backupName = BackupManager.backupName;
                if (!backupManager.exists(backupName)) {
                    ArrayList records = DatabaseUtils.getInstance().getAllRecords();
                    BackupManager.getInstance().saveBackup(backupName, records);
                }
            }
        });
        StatsRepository.getInstance().clearUsage();
        StatsRepository.getInstance().clearDately();
        StatsRepository.getInstance().clearStudy();
        NoteManager.getInstance().clear();
        WordBookManager.getInstance().clear();
        ConversationActivity.setPendingSync(false);
        ConversationActivity.saveLastMessageId(0L);
        DeviceUtils.setPushToken(null);
        DeviceUtils.setDeviceAlias(null);
        DeviceUtils.setLoginToken(null);
    }

    /**
     * Each mark method stores the current server time under its stamp key, which the time gates
     * above compare against.
     */
    public void markVipSynced() {
        PreferenceStore.getInstance().putLong(KEY_VIP_SYNC_TIME, TimeHelper.getInstance().getServerTimeMillis());
    }

    public void markUserInfoSynced() {
        PreferenceStore.getInstance().putLong(KEY_USER_INFO_SYNC_TIME, TimeHelper.getInstance().getServerTimeMillis());
    }

    public void markReciteSynced() {
        PreferenceStore.getInstance().putLong(KEY_RECITE_SYNC_TIME, TimeHelper.getInstance().getServerTimeMillis());
    }

    public void markWordSynced() {
        PreferenceStore.getInstance().putLong(KEY_WORD_SYNC_TIME, TimeHelper.getInstance().getServerTimeMillis());
    }

    /**
     * Arms a one-shot reset, which the error handler of the next failed syncAccount request
     * carries out through resetAll.
     */
    public void markResetPending() {
        this.resetPending.set(true);
    }
    
}
