/*
 * A depth-first hit test. A view is entered only when it is VISIBLE and its global visible
 * rectangle contains the raw touch point. Children are tried from the last to the first, and the
 * first TextView found wins.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 找出触点下的文本控件
 */
public abstract class TouchHitHelper {

    // The visible TextView under the touch's screen position, searching from the top-most child.
    public static TextView findTouchedView(MotionEvent event, View parent) {
        if (parent == null || parent.getVisibility() != View.VISIBLE) {
            return null;
        }
        Rect bounds = new Rect();
        // getGlobalVisibleRect returns false when the view is fully clipped. In that case the
        // whole subtree is skipped, even if the point lies inside it.
        if (!parent.getGlobalVisibleRect(bounds) || !bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            return null;
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The search runs backwards from the last child, so a later sibling drawn over an
            // earlier one is hit first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                TextView found = findTouchedView(event, group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // A container that is itself a TextView, and has no matching child, returns itself.
        return parent instanceof TextView ? (TextView) parent : null;
    }
}
