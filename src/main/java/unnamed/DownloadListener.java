package unnamed;

/**
 * Hears all the tasks of a DownloadSettings queue, on the main thread.
 */
public interface DownloadListener {
    void onDownloadStart(DownloadTask task);

    void onDownloadProgress(DownloadTask task, int progress);

    void onDownloadComplete(DownloadTask task);

    // the task was cancelled, or put back in the queue to wait for a usable network
    void onDownloadFailed(DownloadTask task);

    void onDownloadError(DownloadTask task, Throwable reason);

    // the queue waits: mobile data may not be used and there is no Wi-Fi
    void onDownloadUnavailable();
}
