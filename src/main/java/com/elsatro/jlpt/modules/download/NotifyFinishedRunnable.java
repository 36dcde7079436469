/*
 * Run after every file has downloaded: it gives the player the complete list of requested paths,
 * when a player was supplied.
 */
package com.elsatro.jlpt.modules.download;

public class NotifyFinishedRunnable implements Runnable {
    public final DownloadCallback callback;

    public NotifyFinishedRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.playback != null) {
            callback.playback.setQueue(callback.allPaths);
        }
    }
}
