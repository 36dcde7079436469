/*
 * Lays a black, full-size overlay holding one picture over a view group, first setting the tapped
 * thumbnail's drawable and then having Glide load the resolved address into the same view. An
 * instance tracks the overlay it last added in a field, which isShowing and dismiss use; the
 * static methods instead find an overlay by its tag in an activity's decor view, so they can close
 * one that another instance added under that window.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows a question's picture full screen over the activity (its decor view); a tap or back closes it.
 */
public class ExamPermissionUtils {
    private static final String OVERLAY_TAG = "image_preview_overlay";

    /**
     * Null when nothing was shown or after dismiss; stays set but detached if a static dismiss
     * removed the view.
     */
    private FrameLayout overlay;

    // a picture to show: its address and the small view it was opened from
    public static class ImageItem {
        public final String url;
        public final ImageView origin;
        public final int position;
        public final boolean zoomable;

        public ImageItem(String url, ImageView origin, int position, boolean zoomable) {
            this.url = url;
            this.origin = origin;
            this.position = position;
            this.zoomable = zoomable;
        }
    }

    public static ImageItem createItem(String url, ImageView origin, int position, boolean zoomable) {
        return new ImageItem(url, origin, position, zoomable);
    }

    public static ImageItem createImageItem(String url, ImageView origin, int position, boolean zoomable) {
        return createItem(url, origin, position, zoomable);
    }

    // shows items[index] over the given root
    public void show(ViewGroup root, int index, List items) {
        // Removes any earlier overlay first, so each instance holds at most one; a null list or
        // bad index then returns with nothing shown.
        dismiss();
        if (items == null || index < 0 || index >= items.size()) {
            return;
        }
        ImageItem item = (ImageItem) items.get(index);
        overlay = new FrameLayout(root.getContext());
        overlay.setTag(OVERLAY_TAG);
        overlay.setBackgroundColor(Color.BLACK);
        // Clickable so taps land on the overlay rather than the views below; any tap closes it.
        overlay.setClickable(true);
        overlay.setOnClickListener(v -> dismiss());
        ImageView imageView = new ImageView(root.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        overlay.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Copies the drawable only when there is an origin view holding one; otherwise the view
        // starts empty.
        if (item.origin != null && item.origin.getDrawable() != null) {
            imageView.setImageDrawable(item.origin.getDrawable());
        }
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(imageView).load(ImageUrlHelper.resolve(item.url)).into(imageView);
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private static View findOverlay(Activity activity) {
        // findViewWithTag returns the first match, so with two overlays in the window each call
        // finds and removes only one.
        return activity.getWindow().getDecorView().findViewWithTag(OVERLAY_TAG);
    }

    public static boolean isShowing(Activity activity) {
        return findOverlay(activity) != null;
    }

    public static void dismiss(Activity activity) {
        View view = findOverlay(activity);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void hide(Activity activity) {
        dismiss(activity);
    }
}
