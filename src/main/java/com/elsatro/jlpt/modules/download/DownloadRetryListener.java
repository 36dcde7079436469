/*
 * Retry button of the cellular prompt: it reruns downloadWithProgress with the level, key and
 * activity held by the confirm listener, then closes the prompt.
 */
package com.elsatro.jlpt.modules.download;

import android.content.DialogInterface;

public class DownloadRetryListener implements DialogInterface.OnClickListener {
    public final DownloadConfirmListener confirmListener;

    public DownloadRetryListener(DownloadConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadActivity.downloadWithProgress(confirmListener.level, confirmListener.key, confirmListener.activity);
        dialog.dismiss();
    }
}
