/*
 * Confirms an offline download for ConfigDownloadCallback and starts it with the owner's url,
 * texts and activity.
 */
package com.elsatro.jlpt.base;

import com.elsatro.jlpt.modules.download.DownloadActivity;

import unnamed.TipOverlay2;

public class DownloadConfirmCallback extends TipOverlay2.TipListenerAdapter {
    public final ConfigDownloadCallback owner;

    public DownloadConfirmCallback(ConfigDownloadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDoneClicked() {
        super.onDoneClicked();
        // Confirming starts the download even though no connection was found.
        DownloadActivity.downloadAndInstall(owner.downloadUrl, owner.activity,
                true, owner.promptText, owner.extraInfo);
    }

    @Override
    public void onPreviousClicked() {
        super.onPreviousClicked();
    }
}
