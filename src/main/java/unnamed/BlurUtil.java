/*
 * Builds frosted backgrounds: a view is rendered to a bitmap, halved in size and blurred with
 * RenderScript, and the result becomes a TextView's background. showBlurred first shows the text
 * and the view with a solid color, then posts work to the view's queue that captures and blurs the
 * view once it has been measured. The solid color stays when the capture has an alpha channel or
 * the blur fails. capture, createBitmap and toBitmap forward to captureView, and showHint,
 * showTip, applyTitle and applyBlur forward to showBlurred with the same arguments.
 */
package unnamed;

import com.elsatro.jlpt.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.widget.TextView;

public abstract class BlurUtil {

    /**
     * Prefers a copy of the view's drawing cache; when no cache can be built, it draws the view
     * onto an ARGB_4444 bitmap of its measured size over the bright background color. Caching is
     * switched off again on both paths.
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap result;
        if (view.getDrawingCache() != null) {
            result = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            return result;
        }
        // A measured width or height of zero here makes createBitmap throw
        // IllegalArgumentException.
        result = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        if (result != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawColor(ColorUtils.getColor(R.color.bright_background));
            view.draw(canvas);
        }
        view.setDrawingCacheEnabled(false);
        return result;
    }

    public static Bitmap capture(View view) {
        return captureView(view);
    }

    public static Bitmap createBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap toBitmap(View view) {
        return captureView(view);
    }

    /**
     * Returns null for a null or empty bitmap and for any exception, which is logged. The output
     * is half the input size, for example 400x300 becomes 200x150, so the 15-pixel radius covers
     * about 30 pixels of the original once the result is stretched.
     */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        try {
            if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return null;
            // A side of 1 pixel halves to 0, which makes createScaledBitmap throw; the catch then
            // returns null.
            Bitmap small = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
            // A separate output bitmap of the same size, so the blur reads from one allocation and
            // writes into another.
            Bitmap result = Bitmap.createBitmap(small);
            RenderScript renderScript = RenderScript.create(context);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

            Allocation allocation = Allocation.createFromBitmap(renderScript, small);
            Allocation allocation1 = Allocation.createFromBitmap(renderScript, result);
            // ScriptIntrinsicBlur accepts radii above 0 and up to 25.
            blur.setRadius(15f);
            blur.setInput(allocation);
            blur.forEach(allocation1);

            // Pixels are copied back into result before the allocations and the RenderScript
            // context are destroyed; small is recycled because only result is returned.
            allocation1.copyTo(result);
            allocation1.destroy();
            allocation.destroy();
            blur.destroy();
            renderScript.destroy();
            small.recycle();
            return result;
        } catch (Exception e) {
            Logger2.logException(e);
            return null;
        }
    }

    /**
     * This overload hides the view once the posted work has run.
     */
    public static void showBlurred(TextView textView, String title, final View view, final int color) {
        showBlurred(textView, title, view, color, true);
    }

    public static void showHint(TextView textView, String title, View view, int color) {
        showBlurred(textView, title, view, color);
    }

    public static void showTip(TextView textView, String title, View view, int color) {
        showBlurred(textView, title, view, color);
    }

    public static void applyTitle(TextView textView, String title, View view, int color) {
        showBlurred(textView, title, view, color);
    }

    public static void applyBlur(TextView textView, String title, View view, int color, boolean hideOnSuccess) {
        showBlurred(textView, title, view, color, hideOnSuccess);
    }

    /**
     * The solid color makes the text readable before any blur exists; posting defers the capture
     * until the view has been laid out.
     */
    public static void showBlurred(final TextView textView, String title, final View view, final int color, final boolean hideOnSuccess) {
        textView.setText(title);
        view.setBackgroundColor(color);
        view.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setBackgroundColor(color);
        view.post(new Runnable() {
            @Override
            public void run() {
                // A view with no width is not captured, but its background is still cleared and it
                // is still hidden when asked.
                if (view.getMeasuredWidth() > 0) {
                    Bitmap result = captureView(view);
                    // Captures with an alpha channel keep the solid color instead of a blur.
                    if (!result.hasAlpha()) {
                        Bitmap blurred = BlurUtil.blur(view.getContext(), result);
                        // blur returns null on failure, which leaves the solid background set
                        // earlier.
                        if (blurred != null) {
                            textView.setBackground(new BitmapDrawable(blurred));
                        }
                    } else {
                        textView.setBackgroundColor(color);
                    }
                }
                // Removes the color set on the view before capture, where it served as a base for
                // the captured image.
                view.setBackgroundColor(0);
                if (hideOnSuccess) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

}
