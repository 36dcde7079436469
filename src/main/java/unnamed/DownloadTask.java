package unnamed;

/**
 * One file to download into a folder under a name; DownloadWorker downloads it to the temporary
 * name first. unpackOption is what FileVerifier needs to unpack it (empty when it isn't packed).
 */
public class DownloadTask {
    public final String url;
    public final DownloadListener2 listener;
    public final String saveDir;
    public final String fileName;
    public final String unpackOption;
    private volatile boolean started;
    private volatile boolean ready;
    private volatile boolean cancelled;
    private volatile boolean finished;

    public DownloadTask(String url, DownloadListener2 listener, String saveDir, String fileName, String unpackOption) {
        this.url = url;
        this.listener = listener;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.unpackOption = unpackOption == null ? "" : unpackOption;
    }

    public String getUrl() {
        return url;
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public String getFileName() {
        return fileName;
    }

    public String getTempFileName() {
        return getFileName() + ".tmp";
    }

    public String getUnpackOption() {
        return unpackOption;
    }

    // what the listener's calls name the task by
    public Object getId() {
        return this;
    }

    // files done so far
    public int getExtra() {
        return finished ? 1 : 0;
    }

    // files in the task
    public int getTag() {
        return 1;
    }

    // moves to the task's next file; a task of one file has none
    public boolean hasNext() {
        return false;
    }

    public void markStarted() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    // the file was missing and the queue skips missing files: nothing was downloaded
    public void markReady() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    void markFinished() {
        finished = true;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
