package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * 返回键先交给覆盖在页面上的提示层处理
 */
public class BackHandler {
    public volatile static BackHandler instance;

    public static BackHandler getInstance() {
        if (instance == null) {
            synchronized (BackHandler.class) {
                if (instance == null) {
                    instance = new BackHandler();
                }
            }
        }
        return instance;
    }

    // Whether the app's tip overlay lies over this activity.
    public boolean isShowing(Activity activity) {
        TipOverlay2 overlay = TipOverlay2.getInstance();
        View view = overlay.getView();
        return overlay.isShowing() && view != null && view.getContext() == activity;
    }

    // Back goes to the tip overlay first: it closes when it may be cancelled, and the back press
    // never reaches the activity under it.
    public boolean handleBack(Activity activity) {
        if (!isShowing(activity)) {
            return false;
        }
        if (TipOverlay2.getInstance().cancelable) {
            TipOverlay2.getInstance().dismiss();
        }
        return true;
    }

    // Takes away the overlays that the destroyed activity still holds.
    public void release(Activity activity) {
        TipOverlay2.getInstance().onActivityDestroyed(activity);
        TipOverlay.getInstance().dismissIfOwnedBy(activity);
        InputDialogHelper.getInstance().dismissIfShown(activity);
        if (SharePanel.getInstance().activity == activity) {
            SharePanel.getInstance().forceDismiss();
        }
    }
}
