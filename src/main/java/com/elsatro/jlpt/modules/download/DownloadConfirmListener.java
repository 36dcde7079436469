/*
 * Handles the download-now button of the VIP audio prompt. It downloads at once on Wi-Fi or when
 * mobile data is allowed; otherwise it asks first, and its retry button goes through
 * DownloadRetryListener.
 */
package com.elsatro.jlpt.modules.download;

import android.app.Activity;
import android.content.DialogInterface;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.modules.setting.SettingActivity;
import com.elsatro.jlpt.widget.CustomLayoutDialog;

import unnamed.NetworkUtils;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final String level;
    public final String key;
    public final Activity activity;

    public DownloadConfirmListener(String level, String key, Activity activity) {
        this.level = level;
        this.key = key;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean allowed = SettingActivity.isMobileDataAllowed();
        if (NetworkUtils.isWifi() || allowed) {
            DownloadActivity.downloadWithProgress(level, key, activity);
        } else {
            new CustomLayoutDialog.Builder(activity).setLayoutResId(R.layout.dialog_layout)
                    .setNegativeButton(activity.getString(R.string.download_retry),
                            new DownloadRetryListener(this))
                    .setPositiveButton(activity.getString(R.string.download_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                    .setMessage(activity.getString(R.string.download_continue_tip))
                    .create().show();
        }
        // Closes the original prompt on both paths; the cellular question, when needed, appears as
        // a separate dialog.
        dialog.dismiss();
    }
}
