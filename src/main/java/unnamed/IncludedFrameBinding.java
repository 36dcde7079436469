package unnamed;

import android.view.View;

/**
 * The binding of a layout that the favourites screen includes (@id/frameLayout): its root view.
 */
public final class IncludedFrameBinding {
    public final View root;

    public IncludedFrameBinding(View root) {
        this.root = root;
    }

    public static IncludedFrameBinding bind(View view) {
        return new IncludedFrameBinding(view);
    }
}
