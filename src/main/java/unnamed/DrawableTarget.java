/*
 * Contract for a view-like target that shows a Drawable, reports visibility and accepts bounds.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableTarget {
    boolean isVisible();

    void setDrawable(Drawable drawable);

    void setBounds(int left, int top, int right, int bottom);
}
