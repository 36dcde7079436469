/*
 * Lists downloadable audio records and queues them through one shared downloader configuration
 * stored under DOWNLOAD_TAG. It also offers static helpers that other screens call to fetch
 * missing audio, a single file, or a package to install. configureDownloader is the only way into
 * that configuration, and each call overwrites its listener and cellular flag. So the activity
 * re-registers itself through getDownloader in onStart and clears the listener in onStop. Records
 * load on an io thread before any view or adapter exists; downloader callbacks then funnel into
 * refreshItem, which redraws only the row whose URL matches. Downloads are gated by login, VIP
 * status or a purchase flag, plus a runtime permission check.
 */
package com.elsatro.jlpt.modules.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.base.PermissionActivity;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.model.biz.download.DownloadInfo;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.modules.user.LoginActivity;
import com.elsatro.jlpt.modules.user.PayActivity;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.widget.CustomLayoutDialog;
import com.elsatro.jlpt.widget.FixedLinearLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.AppVersionInfo;
import unnamed.BackgroundExecutor;
import unnamed.BannedYearHelper;
import unnamed.CachedTask;
import unnamed.DownloadListener;
import unnamed.DownloadListener2;
import unnamed.DownloadSettings;
import unnamed.DownloadTask;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.HeaderFooterAdapter;
import unnamed.JlptLevels;
import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.ProgressDialogHelper;
import unnamed.StringDecoder;
import unnamed.TextStyler;
import unnamed.TipOverlay;
import unnamed.ToastManager;
import unnamed.VerifiableTask;

/**
 * Acts as the shared downloader's listener while started, as the click handler for the back
 * button, the retry text and every row's action icon, and as the callback for permission requests.
 */
public class DownloadActivity extends PermissionActivity implements View.OnClickListener,
        DownloadListener, PermissionActivity.PermissionCallback {

    /**
     * Key for the shared DownloadSettings instance; every configureDownloader and
     * detachDownloadListener call looks the configuration up by this tag, so static callers and
     * the activity share one queue.
     */
    public static final String DOWNLOAD_TAG = StringDecoder.decode("", "");
    
    /**
     * Retry text that queues every missing file when tapped; only assigned in initViews, so it is
     * null until the record list has loaded.
     */
    public TextView emptyText;
    public RecyclerView recyclerView;
    /**
     * Raw list of DownloadInfo records from the database; stays null until loadDownloadList
     * delivers a non-null list, and downloadSelected skips its loop while it is null.
     */
    public ArrayList downloadInfos;
    /**
     * Target folder for files queued from this screen, set in onCreate from the audio directory
     * before the list loads.
     */
    public String saveDir;
    public DownloadListAdapter adapter;
    /**
     * Purchase state of the current level choice, written by loadDownloadList and checkPurchased;
     * true when no level choice is stored, and false until one of them completes.
     */
    public boolean purchased = false;
    /**
     * Last progress value that triggered a row refresh; -1 means none, so the first report of a
     * new download is never skipped.
     */
    public int lastProgress = -1;

    // Hands the files to the player, downloading missing ones first when the network allows it.
    public static void ensureAudioFiles(ArrayList paths, String remoteDir, BaseActivity activity,
                                        AudioPlaybackController playback) {
        // Remote URLs for the files that are absent locally, built from remoteDir and each local
        // file's name.
        List missingUrls = new ArrayList<>();
        ArrayList existingPaths = new ArrayList<>();
        // Splits the requested paths: for example [a.mp3, b.mp3] with only a.mp3 present gives one
        // remote URL for b.mp3 and existingPaths [a.mp3].
        for (String path : (ArrayList<String>) paths) {
            if (!FileUtils.exists(path)) {
                missingUrls.add(String.format(StringDecoder.decode("", ""), remoteDir, new File(path).getName()));
                continue;
            }
            existingPaths.add(path);
        }
        // Three outcomes: download the missing files and let DownloadCallback set the queue, play
        // only the existing files when offline, or play everything when nothing is missing.
        if (missingUrls.size() > 0) {
            if (NetworkUtils.isNetworkAvailable(true)) {
                ProgressDialogHelper.getInstance().show(activity);
                // Forces cellular use, because the user asked for playback; the CachedTask fetches
                // every missing URL into the audio directory, and the progress dialog it shows is
                // dismissed by DownloadCallback.
                configureDownloader(App.getInstance2(), null, true)
                        .submit(new CachedTask(remoteDir, missingUrls,
                                new DownloadCallback(activity, playback, existingPaths, paths),
                                AppFileUtils.getAudioDir()));
            } else if (playback != null && activity != null && activity.isActivityRunning()) {
                // Offline fallback: plays what is already on disk, which may be an empty list; it
                // is skipped if the screen is no longer running.
                playback.setQueue(existingPaths);
            }
        } else if (playback != null && activity != null && activity.isActivityRunning()) {
            playback.setQueue(paths);
        }
    }

    public static void warmUp(Context context) {
    }

    public static void cleanUp(Context context) {
    }

    /**
     * Queues the download recorded for the two column values and returns whether the shared
     * downloader accepted it; it returns false without a toast when the network check fails.
     */
    public static boolean downloadRecord(String katakanaColumn, String chineseColumn,
                                         DownloadListener2 listener) {
        boolean queued = false;
        if (NetworkUtils.isNetworkAvailable(true)) {
            // A null result means the database has no record for this pair, and the user only gets
            // the not-found toast.
            DownloadInfo info = DatabaseUtils.findDownloadInfo(katakanaColumn, chineseColumn);
            if (info != null) {
                ToastManager.getInstance().show(R.string.download_start_queued_download);
                // Cellular is forced on and the activity listener is replaced by null, so an open
                // DownloadActivity stops receiving callbacks until its next getDownloader call.
                queued = configureDownloader(App.getInstance2(), null, true)
                        .submit(new VerifiableTask(info.getUrl(), listener,
                                AppFileUtils.getAudioDir(), info.getName(), info.getMd5(), info.getPwd()));
            } else {
                ToastManager.getInstance().show(R.string.download_not_found);
            }
        }
        return queued;
    }

    /**
     * Queues a single URL into a cache folder with an MD5 for verification; it returns false when
     * there is no network or when submit rejects the task.
     */
    public static boolean downloadUrl(String downloadUrl, String fileName, String md5,
                                      DownloadListener2 listener) {
        boolean queued = false;
        if (NetworkUtils.isNetworkAvailable(true)) {
            String cacheDir = AppFileUtils.getCacheDir();
            VerifiableTask task;
            String externalCacheDir = AppFileUtils.getExternalCacheDirPath();
            // Prefers the external cache folder when it exists on disk and falls back to the
            // internal cache folder otherwise.
            if (FileUtils.exists(externalCacheDir)) {
                task = new VerifiableTask(downloadUrl, listener, externalCacheDir, fileName, md5);
            } else {
                task = new VerifiableTask(downloadUrl, listener, cacheDir, fileName, md5);
            }
            ToastManager.getInstance().show(R.string.download_start_queued_download);
            queued = configureDownloader(App.getInstance2(), null, true).submit(task);
        }
        return queued;
    }

    /**
     * Downloads a file with a progress dialog and, when install is true, hands the finished file
     * to the package installer on the UI thread.
     */
    public static void downloadAndInstall(final String url, final Activity activity, final boolean install,
                                          String fileName, String md5) {
        boolean queued = downloadUrl(url, fileName, md5, new DownloadListener2() {
            @Override
            public void onDownloadError(Object object, int taskId, String path, File file, String url, int progress, int length) {
                ProgressDialogHelper.getInstance().dismiss();
            }

            @Override
            public void onDownloadCancel(Object object, String reason, int level, int taskId, int progress) {
                ProgressDialogHelper.getInstance().dismiss();
            }

            @Override
            public void onDownloadStart(Object object, String text, String url, int taskId, int option1, int option2) {
            }

            @Override
            public void onDownloadProgress(Object object, String text, int current, int total, int progress) {
                // Treats current as a percentage: 45 becomes 0.45 for the dialog.
                ProgressDialogHelper.getInstance().updateProgress(activity.getString(R.string.download_progress), current / 100.0f);
            }

            @Override
            public void onDownloadComplete(Object object, final File file, String text, int progress, int length) {
                ToastManager.getInstance().show(R.string.download_finish);
                ProgressDialogHelper.getInstance().dismiss();
                // The activity may have closed during the download, so the install intent is only
                // launched while it is still alive.
                if (install && BaseActivity.isActivityAlive(activity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppVersionInfo.installApk(activity, file,
                                    activity.getApplicationContext().getPackageName());
                        }
                    });
                }
            }
        });
        // The dialog is shown only after a successful submit, so a refused request leaves no
        // spinner to dismiss.
        if (queued) {
            ProgressDialogHelper.getInstance().show(activity);
        } else {
            ToastManager.getInstance().show(R.string.download_failed);
        }
    }

    /**
     * Downloads one record while a progress dialog shows the upper-cased first column, the second
     * column and the current percentage.
     */
    public static void downloadWithProgress(final String katakanaColumn, final String chineseColumn,
                                            final Activity activity) {
        downloadWithListener(katakanaColumn, chineseColumn, activity, new DownloadListener2() {
            @Override
            public void onDownloadError(Object object, int taskId, String path, File file, String url, int progress, int length) {
                ProgressDialogHelper.getInstance().dismiss();
            }

            @Override
            public void onDownloadCancel(Object object, String reason, int level, int taskId, int progress) {
                ProgressDialogHelper.getInstance().dismiss();
            }

            @Override
            public void onDownloadStart(Object object, String text, String url, int taskId, int option1, int option2) {
            }

            @Override
            public void onDownloadProgress(Object object, String text, int current, int total, int progress) {
                ProgressDialogHelper.getInstance().updateProgress(
                        String.format(StringDecoder.decode("", ""),
                                katakanaColumn.toUpperCase(), chineseColumn, current), current / 100.0f);
            }

            @Override
            public void onDownloadComplete(Object object, File file, String text, int progress, int length) {
                ToastManager.getInstance().show(R.string.download_finish);
                ProgressDialogHelper.getInstance().dismiss();
            }
        });
    }

    public static void downloadWithListener(String katakanaColumn, String chineseColumn,
                                            Activity activity, DownloadListener2 listener) {
        // A false result covers no network, no matching record, or a rejected submit; the
        // not-found case therefore shows two toasts.
        boolean queued = downloadRecord(katakanaColumn, chineseColumn, listener);
        if (queued) {
            ProgressDialogHelper.getInstance().show(activity);
        } else {
            ToastManager.getInstance().show(R.string.download_failed);
        }
    }

    /**
     * Returns the shared downloader, creating its configuration on the first call, which is
     * detected by a missing tag. The call always replaces the listener and sets cellular to force
     * OR the user's mobile-data setting, so the last caller's listener and flag are the ones in
     * effect. The settings below are applied only when the configuration is created: FIFO order,
     * resumable transfers and no notification.
     */
    public static DownloadSettings configureDownloader(Context context, DownloadListener listener,
                                                       boolean force) {
        String currentTag = DownloadSettings.forTag(DOWNLOAD_TAG).getConfig().getTag();
        if (currentTag == null) {
            DownloadSettings.NetworkPolicy config = new DownloadSettings.NetworkPolicy();
            config.setContext(context);
            config.setQueueMode(DownloadSettings.QueueMode.FIFO);
            config.setResumable(true);
            config.setShowNotification(false);
            config.setCellularAllowed(force || SettingActivity.isMobileDataAllowed());
            config.setListener(listener);
            config.setTag(DOWNLOAD_TAG);
            return DownloadSettings.forTag(DOWNLOAD_TAG).apply(config);
        } else if (DownloadSettings.forTag(DOWNLOAD_TAG).getConfig().getListener() == null) {
            DownloadSettings.NetworkPolicy config2 = DownloadSettings.forTag(DOWNLOAD_TAG).getConfig();
            config2.setListener(listener);
            config2.setCellularAllowed(force || SettingActivity.isMobileDataAllowed());
            return DownloadSettings.forTag(DOWNLOAD_TAG);
        } else {
            DownloadSettings.NetworkPolicy config3 = DownloadSettings.forTag(DOWNLOAD_TAG).getConfig();
            config3.setListener(listener);
            config3.setCellularAllowed(force || SettingActivity.isMobileDataAllowed());
            return DownloadSettings.forTag(DOWNLOAD_TAG);
        }
    }

    /**
     * Returns true when the audio for this level and key is already valid, and does nothing else
     * in that case. Otherwise it shows a prompt and returns false: users who are logged out or not
     * VIP are sent to this screen, and VIP users can start the download directly.
     */
    public static boolean showDownloadDialog(final String katakanaColumn, final String chineseColumn,
                                             final Activity activity) {
        boolean ready = AppFileUtils.isAudioValid(katakanaColumn, chineseColumn);
        if (!ready) {
            if (!PreferenceStore.getInstance().isLoggedIn() || !App.isVipUser()) {
                // The non-VIP prompt puts the raw column values into its message, while the VIP
                // prompt below uses localized level text.
                new CustomLayoutDialog.Builder(activity).setLayoutResId(R.layout.dialog_layout)
                        .setNegativeButton(activity.getString(R.string.download_goto_free_download),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        activity.startActivity(new Intent(activity, DownloadActivity.class));
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setPositiveButton(activity.getString(R.string.download_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setMessage(String.format(activity.getString(R.string.download_need_audio),
                                katakanaColumn, chineseColumn))
                        .create().show();
            } else {
                new CustomLayoutDialog.Builder(activity).setLayoutResId(R.layout.dialog_layout)
                        .setNegativeButton(activity.getString(R.string.download_now),
                                new DownloadConfirmListener(katakanaColumn, chineseColumn, activity))
                        .setPositiveButton(activity.getString(R.string.download_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setMessage(String.format(activity.getString(R.string.download_need_audio),
                                JlptLevels.localizeLevelLetters(katakanaColumn),
                                JlptLevels.getLevelDescription(katakanaColumn, chineseColumn)))
                        .create().show();
            }
        }
        return ready;
    }

    @Override
    public void onDownloadComplete(DownloadTask task) {
        refreshItem(task.getUrl());
    }

    /**
     * Queues every record whose file is missing, after the login, VIP and permission checks pass
     * in that order. Tasks are enqueued without starting, and start is called once after the loop
     * so the whole batch is added first.
     */
    public final void downloadSelected() {
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(this);
            return;
        }
        if (!App.isVipUser()) {
            ToastManager.getInstance().showText(getString(R.string.download_non_vip_download_tip));
            return;
        }
        // A nonzero result is treated as not granted; the request's result arrives through this
        // activity's PermissionCallback methods, and nothing is queued on this tap.
        if (PermissionActivity.hasPermission(getApplicationContext(), StringDecoder.decode("", "")) != 0) {
            requestWithCallback(new String[]{StringDecoder.decode("", "")}, this);
        } else {
            if (downloadInfos != null) {
                for (int i = 0; i < downloadInfos.size(); i++) {
                    // Existence is checked as saveDir plus the file name taken from the URL.
                    if (!FileUtils.exists(saveDir + FileUtils.fileNameOf(((DownloadInfo) downloadInfos.get(i)).getUrl()))) {
                        getDownloader().enqueue(new VerifiableTask(((DownloadInfo) downloadInfos.get(i)).getUrl(), null, saveDir, ((DownloadInfo) downloadInfos.get(i)).getName(), ((DownloadInfo) downloadInfos.get(i)).getMd5(), JlptLevels.getDefaultLevelCode()), false);
                        // Redraws the row right away so it can switch to its pending state.
                        refreshItem(((DownloadInfo) downloadInfos.get(i)).getUrl());
                    }
                }
                getDownloader().start();
            }
        }
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
        refreshItem(task.getUrl());
    }

    /**
     * Queues one record for a logged-in user who has purchased the level or is VIP. A non-VIP
     * purchaser may only queue when nothing is pending, which limits them to one download at a
     * time.
     */
    public final void downloadItem(DownloadInfo item) {
        if (!PreferenceStore.getInstance().isLoggedIn()) {
            LoginActivity.promptLogin(this);
            return;
        }
        // checkPurchased delivers its result later on the main thread, so the check below sees
        // whatever purchased held before this call.
        checkPurchased();
        if (purchased || App.isVipUser()) {
            boolean hasPending = getDownloader().hasPending();
            if (App.isVipUser() || !hasPending) {
                if (PermissionActivity.hasPermission(getApplicationContext(), StringDecoder.decode("", "")) != 0) {
                    requestWithCallback(new String[]{StringDecoder.decode("", "")}, this);
                } else if (BannedYearHelper.isBanned(item.getnType(), item.getYear())) {
                    ToastManager.getInstance().showText(getString(R.string.download_year_unavailable));
                } else {
                    enqueueDownload(item);
                    refreshItem(item.getUrl());
                }
            } else {
                ToastManager.getInstance().showText(getString(R.string.download_non_vip_queue_tip));
            }
        } else {
            showPayDialog();
        }
    }

    /**
     * Unlike downloadSelected, submit queues the task and lets the downloader run it without a
     * separate start call.
     */
    public final void enqueueDownload(DownloadInfo downloadInfo) {
        getDownloader().submit(new VerifiableTask(downloadInfo.getUrl(), null,
                saveDir, downloadInfo.getName(), downloadInfo.getMd5(),
                JlptLevels.getDefaultLevelCode()));
    }

    @Override
    public void onDownloadError(DownloadTask task, Throwable error) {
        refreshItem(task.getUrl());
    }

    /**
     * Configures the shared downloader with this activity as listener and cellular limited to the
     * user's setting; onStart and loadDownloadList call it only for that side effect.
     */
    public final DownloadSettings getDownloader() {
        return configureDownloader(getApplicationContext(), this, false);
    }

    @Override
    public void onDownloadFailed(DownloadTask task) {
        refreshItem(task.getUrl());
    }

    /**
     * Returns true only when every record's file exists under saveDir; an empty list returns true,
     * and a null list throws.
     */
    public final boolean allDownloadedOf() {
        for (int i = 0; i < downloadInfos.size(); i++) {
            if (!FileUtils.exists(saveDir +
                    FileUtils.fileNameOf(((DownloadInfo) downloadInfos.get(i)).getUrl()))) {
                return false;
            }
        }
        return true;
    }

    public final boolean isCellularBlocked() {
        return !SettingActivity.isMobileDataAllowed();
    }

    @Override
    public void onDownloadProgress(final DownloadTask task, int progress) {
        // Skips a refresh when the value repeats, but never skips 100. Example: reports 40, 40,
        // 41, 100 refresh three times. Resetting to -1 at 100 lets the next task's first value
        // through even if it equals the last one.
        if (progress != 100 && lastProgress == progress) {
            return;
        }
        if (progress == 100) {
            lastProgress = -1;
        } else {
            lastProgress = progress;
        }
        refreshItem(task.getUrl());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_download_retry_text:
                // On Wi-Fi it downloads at once; on cellular it asks first unless mobile data is
                // allowed in settings.
                if (NetworkUtils.isWifi()) {
                    downloadSelected();
                    break;
                } else if (isCellularBlocked()) {
                    showRetryDialog(null);
                    break;
                } else {
                    downloadSelected();
                    break;
                }
            case R.id.item_download_action:
                // The row's tag is a DownloadInfo only while the row shows its idle action icon,
                // as set in bindDataItem; any other tag is ignored.
                if (view.getTag() != null && (view.getTag() instanceof DownloadInfo)) {
                    if (!NetworkUtils.isWifi() && isCellularBlocked()) {
                        showRetryDialog((DownloadInfo) view.getTag());
                        break;
                    } else {
                        downloadItem((DownloadInfo) view.getTag());
                        break;
                    }
                }
                break;
            case R.id.common_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        saveDir = AppFileUtils.getAudioDir();
        // Views are built only after the records arrive, so onStart and onStop must guard against
        // a null adapter.
        loadDownloadList();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adapter != null) {
            // Re-registers this activity as the listener that onStop removed, then redraws every
            // row because progress may have changed while the screen was stopped.
            getDownloader();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            // Clears the listener so downloader callbacks stop routing into this activity while it
            // is not visible.
            detachDownloadListener();
        }
    }

    public final void loadDownloadList() {
        // Shows a loading overlay that the success and error paths both remove.
        TipOverlay.getInstance().showWithTapDismiss(this, true);
        addDisposable(Flowable.just(1).map(new Function<Integer, ArrayList>() {
            @Override
            public ArrayList apply(Integer integer) {
                // Filled by the query with the stored level choice; when filled, the code reads
                // two strings from it, and an empty list means no choice and counts as purchased.
                ArrayList choice = new ArrayList(2);
                ArrayList list = DatabaseUtils.getInstance().loadDownloadInfos(getCurrentLanguage(), choice, 0);
                if (choice.size() > 0) {
                    purchased = DatabaseUtils.getInstance().isPurchased((String) choice.get(0), (String) choice.get(1), 0);
                } else {
                    purchased = true;
                }
                return list;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList infoList) {
                        TipOverlay.getInstance().removeImmediately();
                        // A null list leaves the screen without views or an adapter, so later taps
                        // and refreshes do nothing.
                        if (infoList != null) {
                            downloadInfos = infoList;
                            initViews();
                            getDownloader();
                            // The adapter copies the list, so later changes to downloadInfos do
                            // not reach the rows.
                            recyclerView.setAdapter(adapter = new DownloadListAdapter(infoList, DownloadActivity.this));
                            if (allDownloadedOf()) {
                                emptyText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        TipOverlay.getInstance().removeImmediately();
                    }
                }));
    }

    /**
     * Re-reads the purchase flag for the current level choice on an io thread and stores it on the
     * main thread; an empty choice counts as purchased.
     */
    public final void checkPurchased() {
        addDisposable(Flowable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) {
                ArrayList choice = new ArrayList(2);
                DatabaseUtils.getInstance().loadLevelChoice(getCurrentLanguage(), choice, 0);
                boolean result = false;
                if (choice.size() > 0) {
                    result = DatabaseUtils.getInstance().isPurchased((String) choice.get(0),
                            (String) choice.get(1), 0);
                } else {
                    result = true;
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        purchased = result;
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }
                }));
    }

    private void initViews() {
        findViewById(R.id.common_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_nav_txt)).setText(R.string.download_title);
        emptyText = (TextView) findViewById(R.id.activity_download_retry_text);
        emptyText.setOnClickListener(this);
        emptyText.setText(R.string.download_all);
        emptyText.setVisibility(View.INVISIBLE);
        // The four numbers are passed unchanged to TextStyler.applyStyle.
        TextStyler.applyStyle(emptyText, 8, 14, 1, 2);
        recyclerView = (RecyclerView) findViewById(R.id.activity_download_list_recyclerview);
        // The arguments ask for a vertical list that is not reversed.
        FixedLinearLayoutManager layoutManager = new FixedLinearLayoutManager(getApplicationContext(), 1, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onRationaleNeeded(String[] permissions, boolean required) {
    }

    @Override
    public void onDownloadUnavailable() {
        if (isActivityRunning()) {
            ToastManager.getInstance().showWarning(R.string.download_permission_later_tip);
        }
    }

    @Override
    public void onAllDenied(String[] permissions) {
        ToastManager.getInstance().showWarning(R.string.download_permission_tip);
    }

    @Override
    public void onPermissionsDenied(String[] permissions) {
    }

    @Override
    public void onFinished() {
    }

    /**
     * Does nothing until the configuration exists, because it has no tag before
     * configureDownloader first runs.
     */
    public final void detachDownloadListener() {
        if (DownloadSettings.forTag(DOWNLOAD_TAG).getConfig().getTag() != null) {
            DownloadSettings.forTag(DOWNLOAD_TAG).getConfig().setListener(null);
        }
    }

    public final void showPayDialog() {
        new CustomLayoutDialog.Builder(this).setLayoutResId(R.layout.dialog_layout)
                .setNegativeButton(getString(R.string.navInfo_get_pay),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PayActivity.launch(DownloadActivity.this);
                                dialogInterface.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.setting_word_recommend_tip_agree),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .setMessage(getString(R.string.download_pay_tip))
                .create().show();
    }

    /**
     * Asks before using cellular data; on retry it sets the shared config's cellular flag, then
     * reruns the batch download when info is null or the single-item download otherwise.
     */
    public final void showRetryDialog(final DownloadInfo info) {
        new CustomLayoutDialog.Builder(this).setLayoutResId(R.layout.dialog_layout)
                .setNegativeButton(getString(R.string.download_retry),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getDownloader().getConfig().setCellularAllowed(true);
                                if (info == null) {
                                    downloadSelected();
                                } else {
                                    downloadItem(info);
                                }
                                dialogInterface.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.download_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                .setMessage(getString(R.string.download_continue_tip))
                .create().show();
    }

    /**
     * Redraws the row for a URL that the downloader reported on. Running state is checked again
     * inside the task because the activity can stop between posting and running. The row is found
     * with items.indexOf on a DownloadInfo built from the URL alone, and -1 means no row matches,
     * so nothing is redrawn.
     */
    public final void refreshItem(final String url) {
        if (isActivityRunning()) {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (isActivityRunning() && adapter != null) {
                        int index = adapter.indexOfUrl(url);
                        if (index >= 0) {
                            adapter.notifyItemChanged(index);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adapter with one row type over a private copy of the records; each bind reads file existence
     * and the shared downloader's state, so notifying a position is enough to update that row.
     */
    public static class DownloadListAdapter extends HeaderFooterAdapter {
        /**
         * Filled once in the constructor; a null list gives an empty adapter.
         */
        public ArrayList items = new ArrayList();
        public View.OnClickListener clickListener;

        public DownloadListAdapter(List infos, View.OnClickListener listener) {
            if (infos != null) {
                items.addAll(infos);
            }
            clickListener = listener;
        }

        @Override
        public int getDataCount() {
            return items.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            return 0;
        }

        /**
         * Checked in priority order: a file on disk shows the purchased label, an active download
         * shows its percent, a pending one shows an empty bar, and otherwise the action icon is
         * shown. Only the idle case sets the icon's tag, which onClick needs.
         */
        @Override
        public void bindDataItem(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DownloadViewHolder) {
                DownloadViewHolder itemHolder = (DownloadViewHolder) holder;
                DownloadInfo downloadInfo = (DownloadInfo) items.get(position);
                itemHolder.titleView.setText(downloadInfo.getDisplayName());
                // The file is looked up by the record's name in the audio directory.
                String path = AppFileUtils.getAudioDir() + downloadInfo.getName();
                if (FileUtils.exists(path)) {
                    itemHolder.actionView.setVisibility(View.GONE);
                    itemHolder.statusView.setVisibility(View.VISIBLE);
                    itemHolder.statusView.setText(R.string.download_purchased);
                    itemHolder.progressBar.setVisibility(View.GONE);
                } else if (DownloadSettings.forTag(StringDecoder.decode("", "")).isDownloading(downloadInfo.getUrl())) {
                    int progress = DownloadSettings.forTag(StringDecoder.decode("", "")).getProgress(downloadInfo.getUrl());
                    itemHolder.actionView.setVisibility(View.GONE);
                    itemHolder.statusView.setVisibility(View.VISIBLE);
                    itemHolder.progressBar.setVisibility(View.VISIBLE);
                    itemHolder.progressBar.setProgress(progress);
                    itemHolder.statusView.setText(String.format(StringDecoder.decode("", ""), progress));
                } else if (DownloadSettings.forTag(StringDecoder.decode("", "")).isPending(downloadInfo.getUrl())) {
                    itemHolder.actionView.setVisibility(View.GONE);
                    itemHolder.statusView.setVisibility(View.VISIBLE);
                    itemHolder.statusView.setText(R.string.download_pending);
                    itemHolder.progressBar.setVisibility(View.VISIBLE);
                    itemHolder.progressBar.setProgress(0);
                } else {
                    itemHolder.actionView.setTag(downloadInfo);
                    itemHolder.actionView.setVisibility(View.VISIBLE);
                    itemHolder.statusView.setVisibility(View.GONE);
                    itemHolder.progressBar.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
            return new DownloadViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_download_item, viewGroup, false), clickListener);
        }

        /**
         * Returns -1 when no row's DownloadInfo equals a DownloadInfo built from this URL.
         */
        public int indexOfUrl(String url) {
            return items.indexOf(new DownloadInfo(url));
        }

        public static class DownloadViewHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final ProgressBar progressBar;
            public final TextView statusView;
            public final ImageView actionView;

            public DownloadViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.item_download_title);
                progressBar = (ProgressBar) itemView.findViewById(R.id.item_download_progress_bar);
                statusView = (TextView) itemView.findViewById(R.id.item_download_status);
                actionView = (ImageView) itemView.findViewById(R.id.item_download_action);
                // Every row's action icon reports to the same listener, which the activity handles
                // under item_download_action.
                actionView.setOnClickListener(listener);
            }
        }
    }
}
