/*
 * Keeps one download queue per tag: tasks wait in a deque, and at most one QueueWorker thread per
 * queue takes them from the head, records progress by address and posts each event to the listener
 * on the main thread. The deque, the progress map, and the running and worker fields are guarded
 * by the queue's own lock. enqueue adds a task and, unless told not to, calls start, which spawns
 * a worker only when none is assigned; the worker gives up its claim when it finds nothing to
 * take. A task that cannot use the network now goes back to the head and waits for the next start.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * A download queue, one per tag (forTag): tasks wait in the queue and one worker thread downloads
 * them in turn (DownloadWorker), in the order the configuration's QueueMode says. The configuration
 * (NetworkPolicy) says whether mobile data may be used and whom to tell (DownloadListener, called on
 * the main thread). A task whose address is already waiting or downloading isn't queued twice.
 */
public final class DownloadSettings {
    /**
     * Queues by tag, read and filled only inside the class-locked forTag, so two callers with the
     * same tag share one queue; a null tag is a valid key of this HashMap.
     */
    private static final Map<String, DownloadSettings> queues = new HashMap<>();

    public enum QueueMode {
        FIFO,
        LIFO
    }

    public static class NetworkPolicy {
        private Context context;
        private QueueMode queueMode = QueueMode.FIFO;
        private boolean resumable = true;
        private boolean showNotification;
        private boolean cellularAllowed = true;
        private boolean skipMissing;
        private boolean forceDownload;
        private DownloadListener listener;
        private String tag;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            // Only the application context is kept, so a policy held by a long-lived queue holds
            // no Activity.
            this.context = context == null ? null : context.getApplicationContext();
        }

        public QueueMode getQueueMode() {
            return queueMode;
        }

        public void setQueueMode(QueueMode queueMode) {
            this.queueMode = queueMode;
        }

        // a file already in place (and verified) is used instead of being downloaded again
        public void setResumable(boolean resumable) {
            this.resumable = resumable;
        }

        public boolean isReuseExisting() {
            return resumable;
        }

        public void setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
        }

        public void setCellularAllowed(boolean cellularAllowed) {
            this.cellularAllowed = cellularAllowed;
        }

        public boolean isMobileAllowed() {
            return cellularAllowed;
        }

        // with reuse: a file that is not in place is skipped rather than downloaded
        public boolean isSkipMissing() {
            return skipMissing;
        }

        // the body is downloaded even when a complete file of that length is in place
        public boolean isForceDownload() {
            return forceDownload;
        }

        public DownloadListener getListener() {
            return listener;
        }

        public void setListener(DownloadListener listener) {
            this.listener = listener;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Deque<DownloadTask> pending = new ArrayDeque<>();
    private final Map<String, Integer> progress = new HashMap<>();
    /**
     * Volatile because the worker thread reads it through getNetworkPolicy and the posted
     * callbacks, while apply may replace it from another thread.
     */
    private volatile NetworkPolicy config = new NetworkPolicy();
    private DownloadTask running;
    private Thread worker;

    private DownloadSettings() {
    }

    public static synchronized DownloadSettings forTag(String tag) {
        DownloadSettings queue = queues.get(tag);
        if (queue == null) {
            queue = new DownloadSettings();
            queues.put(tag, queue);
        }
        return queue;
    }

    public static DownloadSettings with(String tag) {
        return forTag(tag);
    }

    public NetworkPolicy getConfig() {
        return config;
    }

    public DownloadSettings apply(NetworkPolicy config) {
        this.config = config;
        return this;
    }

    public boolean enqueue(DownloadTask task) {
        return enqueue(task, true);
    }

    // queues the task, and starts the worker when start is true; false when its address is queued already
    public boolean enqueue(DownloadTask task, boolean start) {
        // The duplicate check and the insert share one lock, so two calls with the same address
        // cannot both get in. In LIFO mode, queuing A and then B before a worker takes either
        // leaves B at the head, so B downloads first.
        synchronized (this) {
            if (isQueued(task.getUrl())) {
                return false;
            }
            if (config.getQueueMode() == QueueMode.LIFO) {
                pending.addFirst(task);
            } else {
                pending.addLast(task);
            }
        }
        // With start false, tasks can be queued as a batch and the worker begun later through
        // commit.
        if (start) {
            start();
        }
        return true;
    }

    public boolean submit(DownloadTask task) {
        return enqueue(task, true);
    }

    public boolean execute(DownloadTask task) {
        return enqueue(task, true);
    }

    public void commit() {
        start();
    }

    // starts the worker when tasks wait and none runs
    public void start() {
        final DownloadListener listener = config.getListener();
        // The notice is posted only when a listener is set, and the method still goes on to start
        // a worker.
        if (!config.isMobileAllowed() && !NetworkUtils.isWifi() && listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDownloadUnavailable();
                }
            });
        }
        synchronized (this) {
            // At most one worker per queue: a second start while a thread is assigned, or with
            // nothing waiting, does nothing.
            if (worker != null || pending.isEmpty()) {
                return;
            }
            worker = new Thread(new QueueWorker(), "download-" + config.getTag());
            worker.start();
        }
    }

    public synchronized boolean hasPending() {
        return !pending.isEmpty() || running != null;
    }

    public synchronized boolean isDownloading(String url) {
        return running != null && running.getUrl().equals(url);
    }

    public synchronized boolean isPending(String url) {
        for (DownloadTask task : pending) {
            if (task.getUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives 0 for an address never started and for one whose entry was dropped on finish, error or
     * cancel.
     */
    public synchronized int getProgress(String url) {
        Integer value = progress.get(url);
        return value == null ? 0 : value;
    }

    /**
     * Called from enqueue while the lock is held; both checks take the same lock again, which Java
     * monitors allow.
     */
    private boolean isQueued(String url) {
        return isDownloading(url) || isPending(url);
    }

    /**
     * The runnables check the listener again because apply may swap the policy before they run on
     * the main thread.
     */
    private void notifyListener(final Runnable call) {
        if (config.getListener() != null) {
            mainHandler.post(call);
        }
    }

    private final class QueueWorker extends DownloadWorker {

        // a task put back to wait ends the run: start() begins the next one
        private boolean waiting;

        @Override
        public DownloadTask pollTask() {
            synchronized (DownloadSettings.this) {
                // Once the task has been put back, nothing more is taken, so this run ends and the
                // task stays at the head. Clearing worker in the same locked step as an empty poll
                // lets a task queued right afterwards find no worker, so start spawns a new
                // thread.
                running = waiting ? null : pending.pollFirst();
                if (running == null) {
                    worker = null;
                }
                return running;
            }
        }

        @Override
        public NetworkPolicy getNetworkPolicy() {
            return config;
        }

        @Override
        public void onThreadStart(String name) {
        }

        @Override
        public void onThreadFinished(String name) {
            synchronized (DownloadSettings.this) {
                // a run that found the queue empty has already made way for the next worker
                if (worker == Thread.currentThread()) {
                    // When this thread is still the assigned worker, as after an error in the
                    // middle of a task, running is cleared as well.
                    running = null;
                    worker = null;
                }
            }
        }

        @Override
        public void onThreadError(DownloadTask task, String name) {
            // An error ends the run the same way, which frees the queue for the next start.
            onThreadFinished(name);
        }

        @Override
        public void onStart(final DownloadTask task) {
            setProgress(task, 0);
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = config.getListener();
                    if (listener != null) {
                        listener.onDownloadStart(task);
                    }
                }
            });
        }

        @Override
        public void setProgress(final DownloadTask task, final int value) {
            synchronized (DownloadSettings.this) {
                // Stored under the lock because getProgress reads the map from other threads.
                progress.put(task.getUrl(), value);
            }
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = config.getListener();
                    if (listener != null) {
                        listener.onDownloadProgress(task, value);
                    }
                }
            });
        }

        @Override
        public void onDownloadReady(DownloadTask task) {
            onFinish(task);
        }

        @Override
        public void onFinish(final DownloadTask task) {
            // The task is marked finished and its progress entry dropped before the completion is
            // posted.
            task.markFinished();
            synchronized (DownloadSettings.this) {
                progress.remove(task.getUrl());
            }
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = config.getListener();
                    if (listener != null) {
                        listener.onDownloadComplete(task);
                    }
                }
            });
        }

        @Override
        public void onError(final DownloadTask task, final Throwable e) {
            synchronized (DownloadSettings.this) {
                progress.remove(task.getUrl());
            }
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = config.getListener();
                    if (listener != null) {
                        listener.onDownloadError(task, e);
                    }
                }
            });
        }

        // the network may not be used now: the task goes back to wait at the head of the queue
        @Override
        public void onReset() {
            // The task goes back at the head whatever the queue mode. running is left for the next
            // pollTask, which sees waiting and returns null. This worker's flag stays set, while a
            // later start makes a fresh QueueWorker with waiting false.
            synchronized (DownloadSettings.this) {
                if (running != null) {
                    pending.addFirst(running);
                    waiting = true;
                }
            }
        }

        @Override
        public void onCancelled(final DownloadTask task) {
            // A cancelled task reaches the listener through onDownloadFailed, after its progress
            // entry is dropped.
            synchronized (DownloadSettings.this) {
                progress.remove(task.getUrl());
            }
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    DownloadListener listener = config.getListener();
                    if (listener != null) {
                        listener.onDownloadFailed(task);
                    }
                }
            });
        }
    }
}
