package unnamed;

import java.io.File;

/**
 * Hears one download task: the task's tag, the address, and the files done out of the task's files
 * (index, count) come with each call.
 */
public interface DownloadListener2 {
    void onDownloadStart(Object tag, String fileName, String url, int progress, int index, int count);

    void onDownloadProgress(Object tag, String url, int progress, int index, int count);

    void onDownloadCancel(Object tag, String url, int progress, int index, int count);

    void onDownloadError(Object tag, int code, String message, File file, String url, int index, int count);

    void onDownloadComplete(Object tag, File file, String url, int index, int count);
}
