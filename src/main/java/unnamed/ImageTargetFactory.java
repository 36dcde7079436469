/*
 * Chooses a Glide ViewTarget for an ImageView based on the resource class requested.
 */
package unnamed;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageTargetFactory {
    public ViewTarget buildTarget(ImageView imageView, Class cls) {
        // Bitmap must match exactly, while any Drawable subclass is accepted. Other classes throw
        // IllegalArgumentException, and a null cls fails with NullPointerException at
        // isAssignableFrom.
        if (Bitmap.class.equals(cls)) {
            return new BitmapImageViewTarget(imageView);
        }
        if (Drawable.class.isAssignableFrom(cls)) {
            return new DrawableImageViewTarget(imageView);
        }
        throw new IllegalArgumentException("Unhandled class: " + cls + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
}
