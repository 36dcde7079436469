package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Sets the corner radii of a view's shape background (see ViewBackgroundHelper) and puts it back
 * on the view.
 */
public final class BackgroundBuilder {
    public final GradientDrawable shape;
    public float topLeft;
    public float topRight;
    public float bottomRight;
    public float bottomLeft;

    public BackgroundBuilder(GradientDrawable shape) {
        this.shape = shape;
    }

    public BackgroundBuilder setTopLeftRadius(int radius) {
        topLeft = radius;
        return this;
    }

    public BackgroundBuilder setTopRightRadius(int radius) {
        topRight = radius;
        return this;
    }

    public void applyTo(View view) {
        shape.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        view.setBackground(shape);
    }
}
