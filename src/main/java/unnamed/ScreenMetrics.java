/*
 * Caches the device's display metrics plus the status-bar and navigation-bar heights in one lazily
 * built shared instance. The constructor fills every value once through loadMetrics. That needs
 * the AbstractApp context, so it must run after the app exists. The getters then read the cached
 * numbers, which change only when loadMetrics is called again.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.elsatro.baselibrary.base.AbstractApp;

/**
 * 辅助类，用于获取设备屏幕尺寸
 *
 *
 */
public class ScreenMetrics {

    /**
     * Read only by getShortSide: true returns the smaller screen dimension and false returns the
     * larger one.
     */
    public boolean useShortSide = false;

    public DisplayMetrics metrics;
    public volatile static ScreenMetrics instance;
    public int statusBarHeight;
    public int navigationBarHeight;

    public ScreenMetrics() {
        super();
        metrics = new DisplayMetrics();
        loadMetrics();
    }

    public static ScreenMetrics getInstance(){

        // Double-checked locking on the volatile field builds at most one instance, even when
        // several threads call this at once.
        if(instance == null){
            synchronized (ScreenMetrics.class){
                if(instance == null){
                    instance = new ScreenMetrics();
                }
            }
        }

        return instance;
    }

    public final void loadMetrics(){

        Context context = AbstractApp.getInstance().getContext();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is missing, and the height then keeps
        // its default of 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * metrics.density + 0.5);
    }

    public int getShortSide() {
        return useShortSide ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
    }

        public int getLongSide() {
            return metrics.widthPixels > metrics.heightPixels?metrics.widthPixels:metrics.heightPixels;
        }

    /**
     * Always returns the smaller of width and height, whatever useShortSide holds.
     */
    public int getSmallSideOrLong(){
        return metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels :metrics.widthPixels;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

        public int getScreenWidth() {
            return metrics.widthPixels;
        }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setUseShortSide(boolean useShortSide) {
        this.useShortSide = useShortSide;
    }

}
