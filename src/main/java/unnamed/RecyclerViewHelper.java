package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * Sets up the detail screens' lists, whose rows are rebound in place (expanded, highlighted):
 * a changed row is redrawn at once instead of cross-fading.
 */
public final class RecyclerViewHelper {

    private RecyclerViewHelper() {
    }

    public static void configure(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    public static void setup(RecyclerView recyclerView) {
        configure(recyclerView);
    }
}
