/*
 * Same as the cancelled runnable: it queues only the paths that existed before the fetch, when a
 * player was supplied.
 */
package com.elsatro.jlpt.modules.download;

public class NotifyErrorRunnable implements Runnable {
    public final DownloadCallback callback;

    public NotifyErrorRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.playback != null) {
            callback.playback.setQueue(callback.existingPaths);
        }
    }
}
