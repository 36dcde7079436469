/*
 * Handles the download or dismiss update dialog from showConfigDialog. The done button downloads
 * and installs when online, or asks first through DownloadConfirmCallback's sibling,
 * DownloadDismissCallback, when offline. The previous button stores the current server time under
 * a preference key.
 */
package com.elsatro.jlpt.base;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.modules.download.DownloadActivity;

import unnamed.NetworkUtils;
import unnamed.PreferenceStore;
import unnamed.StringDecoder;
import unnamed.TimeHelper;
import unnamed.TipOverlay2;

public class ConfigDownloadDismissCallback extends TipOverlay2.TipListenerAdapter {

    /**
     * These fields are public so DownloadDismissCallback can read them when the user confirms an
     * offline download.
     */
    public final BaseTabActivity activity;
    public final String downloadUrl;
    public final String promptText;
    public final String extraInfo;

    public ConfigDownloadDismissCallback(BaseTabActivity activity, String downloadUrl, String promptText, String extraInfo) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.promptText = promptText;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onDoneClicked() {
        super.onDoneClicked();
        if (NetworkUtils.isConnected()) {
            DownloadActivity.downloadAndInstall(downloadUrl, activity,
                    true, promptText, extraInfo);
        } else {
            TipOverlay2.getInstance().setListener5(new DownloadDismissCallback(this))
                    .showDetailed(activity, true, activity.getString(R.string.msg_no_apk_online),
                            activity.getString(R.string.btn_download), activity.getString(R.string.btn_cancel));
        }
    }

    @Override
    public void onPreviousClicked() {
        super.onPreviousClicked();
        // Dismissing stores the server time as a timestamp under a preference key.
        PreferenceStore.getInstance().putLong(StringDecoder.decode("", ""),
                TimeHelper.getInstance().getServerTimeMillis());
    }
}
