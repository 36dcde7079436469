/*
 * Handles the single-button update message from showConfigDialog. When the message reaches its
 * last step, the announced package is downloaded and installed if the device is online; offline,
 * DownloadConfirmCallback asks first, reusing this object's fields.
 */
package com.elsatro.jlpt.base;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.modules.download.DownloadActivity;

import unnamed.NetworkUtils;
import unnamed.TipOverlay2;

public class ConfigDownloadCallback extends TipOverlay2.TipListenerAdapter {

    /**
     * These fields are public so DownloadConfirmCallback can read them when the user confirms an
     * offline download.
     */
    public final BaseTabActivity activity;
    public final String downloadUrl;
    public final String promptText;
    public final String extraInfo;

    public ConfigDownloadCallback(BaseTabActivity activity, String downloadUrl, String promptText, String extraInfo) {
        this.activity = activity;
        this.downloadUrl = downloadUrl;
        this.promptText = promptText;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onLastStep() {
        super.onLastStep();
        // With no connection, the user is asked before a download is attempted.
        if (NetworkUtils.isConnected()) {
            DownloadActivity.downloadAndInstall(downloadUrl, activity,
                    true, promptText, extraInfo);
        } else {
            TipOverlay2.getInstance().setListener5(new DownloadConfirmCallback(this))
                    .showDetailed(activity, true, activity.getString(R.string.msg_no_apk_online),
                            activity.getString(R.string.btn_download), activity.getString(R.string.btn_cancel));
        }
    }
}
