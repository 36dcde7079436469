/*
 * Carries state from AdHelper.showSplashOverlay into a posted splash load, so the load runs after
 * the overlay has been laid out.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashRetryRunnable implements Runnable {
    public final FrameLayout layout;
    public final Activity activity;
    public final Runnable onClick;
    public final ViewGroup decorView;
    public final Runnable fallback;

    public SplashRetryRunnable(FrameLayout layout, Activity activity, Runnable onClick, ViewGroup decorView, Runnable fallback) {
        this.layout = layout;
        this.activity = activity;
        this.onClick = onClick;
        this.decorView = decorView;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        // Passing no close button makes loadSplashAd add its own. Every fallback exit removes the
        // overlay first.
        AdHelper.showSplash(layout, activity, onClick, new OverlayRemoveRunnable(this), 3,
                null, null);
    }
}
