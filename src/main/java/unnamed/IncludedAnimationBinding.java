package unnamed;

import android.view.View;

/**
 * The binding of a layout that the favourites screen includes (@id/animationLottiLayout): its root view.
 */
public final class IncludedAnimationBinding {
    public final View root;

    public IncludedAnimationBinding(View root) {
        this.root = root;
    }

    public static IncludedAnimationBinding bind(View view) {
        return new IncludedAnimationBinding(view);
    }
}
