package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's work off the main thread (runOnWorker) and hands work back to it (execute, post,
 * runOnMain, getHandler).
 */
public final class BackgroundExecutor {
    private static final BackgroundExecutor instance = new BackgroundExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    // the players' and timers' callbacks touch the screen: their handlers run on the main thread too,
    // each apart so that removing one's callbacks leaves the others'
    private final Handler playHandler = new Handler(Looper.getMainLooper());
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private final Handler workerHandler = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }

    public void runOnWorker(Runnable runnable) {
        executor.execute(runnable);
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler getMainHandler() {
        return handler;
    }

    public Handler getPlayHandler() {
        return playHandler;
    }

    public Handler getTimerHandler() {
        return timerHandler;
    }

    public Handler getWorkerHandler() {
        return workerHandler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    // runs at once when called on the main thread
    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
