/*
 * Static helpers that forward popup window settings to the platform PopupWindow. The setters route
 * through the nested Api class, whose methods call PopupWindow directly. showAsDropDown calls
 * PopupWindow itself, placing the popup at the x and y offsets from the anchor view with the given
 * gravity.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowCompat {

    public abstract static class Api {
        public static boolean isOverlapAnchor(PopupWindow popupWindow) {
            return popupWindow.getOverlapAnchor();
        }

        public static int getWindowLayoutType(PopupWindow popupWindow) {
            return popupWindow.getWindowLayoutType();
        }

        public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlap) {
            popupWindow.setOverlapAnchor(overlap);
        }

        public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
            popupWindow.setWindowLayoutType(layoutType);
        }
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        Api.setOverlapAnchor(popupWindow, overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        Api.setWindowLayoutType(popupWindow, layoutType);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View view, int x, int y, int gravity) {
        popupWindow.showAsDropDown(view, x, y, gravity);
    }
}
