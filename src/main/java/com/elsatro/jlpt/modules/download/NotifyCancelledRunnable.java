/*
 * Run after a failed or cancelled fetch: it gives the player only the paths that existed before
 * the download, if there is a player.
 */
package com.elsatro.jlpt.modules.download;

public class NotifyCancelledRunnable implements Runnable {
    public final DownloadCallback callback;

    public NotifyCancelledRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.playback != null) {
            callback.playback.setQueue(callback.existingPaths);
        }
    }
}
