/*
 * Reports progress and the result of a multi-file audio fetch started by
 * DownloadActivity.ensureAudioFiles, then sets the player's queue. On the error and cancel paths,
 * a runnable queues only the files that already existed. On completion, it queues every requested
 * path. Each path dismisses the shared progress dialog, and the queue update only runs through
 * runIfAlive on the activity.
 */
package com.elsatro.jlpt.modules.download;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;

import java.io.File;
import java.util.ArrayList;

import unnamed.DownloadListener2;
import unnamed.ProgressDialogHelper;
import unnamed.ToastManager;

public class DownloadCallback implements DownloadListener2 {
    public final BaseActivity activity;
    public final AudioPlaybackController playback;
    public final ArrayList existingPaths;
    public final ArrayList allPaths;

    public DownloadCallback(BaseActivity activity, AudioPlaybackController playback,
                            ArrayList existingPaths, ArrayList allPaths) {
        this.activity = activity;
        this.playback = playback;
        this.existingPaths = existingPaths;
        this.allPaths = allPaths;
    }

    @Override
    public void onDownloadError(Object tag, int id, String tempPath, File finalFile,
                            String title, int downloaded, int total) {
        ToastManager.getInstance().show(R.string.download_canceled);
        ProgressDialogHelper.getInstance().dismiss();
        if (activity != null) {
            activity.runIfAlive(new NotifyCancelledRunnable(this));
        }
    }

    @Override
    public void onDownloadCancel(Object tag, String message, int code, int downloaded, int total) {
        ToastManager.getInstance().show(R.string.download_failed2);
        ProgressDialogHelper.getInstance().dismiss();
        if (activity != null) {
            activity.runIfAlive(new NotifyErrorRunnable(this));
        }
    }

    @Override
    public void onDownloadComplete(Object tag, File finalFile, String url,
                           int downloaded, int total) {
        // Acts only when the two counters match, so an update such as 2 of 3 leaves the dialog
        // showing.
        if (downloaded == total) {
            ToastManager.getInstance().show(R.string.download_finish);
            ProgressDialogHelper.getInstance().dismiss();
            if (activity != null) {
                activity.runIfAlive(new NotifyFinishedRunnable(this));
            }
        }
    }

    @Override
    public void onDownloadStart(Object tag, String temp, String url, int downloaded,
                       int total, int position) {
    }

    @Override
    public void onDownloadProgress(Object tag, String message, int downloaded,
                           int total, int position) {
        // Uses activity without a null check, unlike the other callbacks.
        ProgressDialogHelper.getInstance().updateProgress(activity.getString(R.string.download_progress),
                (downloaded + total * 100) / (position * 100.0f));
    }
}
