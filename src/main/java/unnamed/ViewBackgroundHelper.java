package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a BackgroundBuilder for a view whose background is a plain colour or a shape, so that its
 * corners can be rounded; null for any other background.
 */
public final class ViewBackgroundHelper {
    public static final ViewBackgroundHelper INSTANCE = new ViewBackgroundHelper();

    public BackgroundBuilder getBuilder(View view) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            return new BackgroundBuilder((GradientDrawable) background.mutate());
        }
        if (background instanceof ColorDrawable) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(((ColorDrawable) background).getColor());
            return new BackgroundBuilder(shape);
        }
        return null;
    }
}
