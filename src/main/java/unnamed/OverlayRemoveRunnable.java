/*
 * Ends a window-level splash: detaches the SplashRetryRunnable's overlay from its decor view, then
 * runs its non-null fallback.
 */
package unnamed;

public class OverlayRemoveRunnable implements Runnable {
    public final SplashRetryRunnable self;

    public OverlayRemoveRunnable(SplashRetryRunnable outer) {
        this.self = outer;
    }

    @Override
    public void run() {
        self.decorView.removeView(self.layout);
        if (self.fallback != null) {
            self.fallback.run();
        }
    }
}
