/*
 * A lazily created singleton that shows toasts. Every show path ends in toast, which posts itself
 * to the main looper when it is called from another thread, so each Toast is made and shown on the
 * main thread. The resource variants resolve the string first, on the caller's thread, and then go
 * through toast. The many show names only choose between the short and the long duration.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elsatro.baselibrary.base.AbstractApp;

/**
 * Shows the app's short messages as toasts, on the main thread whichever thread asks.
 * The show* names are the callers' several names for the same two things: a short toast
 * of a text or of a string resource, and a long one (showLong*).
 */
public class ToastManager {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    public static volatile ToastManager instance;
    /**
     * The handler is bound to the main looper when it is created, so a Runnable posted from any
     * thread runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ToastManager getInstance() {
        if (instance == null) {
            synchronized (ToastManager.class) {
                if (instance == null) {
                    instance = new ToastManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return AbstractApp.getInstance();
    }

    public void toast(final CharSequence text, final int duration) {
        // Off the main thread, toast posts a Runnable that calls toast again with the same text
        // and duration and then returns at once. That second call runs on the main looper, so the
        // toast appears some time after this method has returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toast(text, duration);
                }
            });
            return;
        }
        // If the application context is null, the message is dropped without any error.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    /**
     * The string is looked up on the calling thread. An unknown resId throws from getString there,
     * before any thread hop happens.
     */
    public void toastRes(final int resId, final int duration) {
        Context context = getContext();
        if (context != null) {
            toast(context.getString(resId), duration);
        }
    }

    public void show(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void show(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    public void postMessage(int resId) {
        toastRes(resId, Toast.LENGTH_SHORT);
    }

    /**
     * Both long variants use LENGTH_LONG; every other show method uses LENGTH_SHORT.
     */
    public void showLong(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public void showLongToast(String text) {
        toast(text, Toast.LENGTH_LONG);
    }

    public void showShort(String text) {
        show(text);
    }

    public void showToast(String text) {
        show(text);
    }

    public void showToast(int resId) {
        show(resId);
    }

    public void showToastRes(int resId) {
        show(resId);
    }

    public void showText(String text) {
        show(text);
    }

    public void showTextRes(int resId) {
        show(resId);
    }

    public void showMessage(String text) {
        show(text);
    }

    public void showMessage(int resId) {
        show(resId);
    }

    public void showMessageRes(int resId) {
        show(resId);
    }

    public void showRes(int resId) {
        show(resId);
    }

    public void showResId(int resId) {
        show(resId);
    }

    public void showResMessage(int resId) {
        show(resId);
    }

    public void showInfo(String text) {
        show(text);
    }

    public void showInfo(int resId) {
        show(resId);
    }

    public void showTip(String text) {
        show(text);
    }

    public void showTipRes(int resId) {
        show(resId);
    }

    public void showHint(String text) {
        show(text);
    }

    public void showNotice(String text) {
        show(text);
    }

    public void showAlert(String text) {
        show(text);
    }

    public void showSuccess(String text) {
        show(text);
    }

    public void showWarning(String text) {
        show(text);
    }

    public void showWarning(int resId) {
        show(resId);
    }

    public void showError(String text) {
        show(text);
    }

    public void showError(int resId) {
        show(resId);
    }

    public void showErrorToast(String text) {
        show(text);
    }
}
