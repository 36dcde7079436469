/*
 * Image view that can paint one extra bitmap on top of its image, at the bottom-right corner. The
 * bitmap comes from attribute index 0 of the scaleImageViewAttrs styleable. The shorter
 * constructors chain to the three-argument one, which reads that attribute once.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elsatro.jlpt.R;

public class ScaleImageView extends AppCompatImageView {
    public Drawable overlayDrawable;
    public Paint overlayPaint;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int i2) {
        super(context, attrs, i2);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.scaleImageViewAttrs, i2, 0);
        this.overlayDrawable = obtainStyledAttributes.getDrawable(0);
        // The TypedArray has to be recycled once the drawable has been read from it.
        obtainStyledAttributes.recycle();
        // overlayPaint is created only for a BitmapDrawable, so a non-null paint in onDraw also
        // guarantees the cast there is valid.
        if (this.overlayDrawable != null && (this.overlayDrawable instanceof BitmapDrawable)) {
            this.overlayPaint = new Paint();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // draw the overlay bitmap in the bottom-right corner
        if (this.overlayPaint != null) {
            // Offsets are the measured view size minus the drawable's unscaled intrinsic size; a
            // 1080x600 view with a 120x80 bitmap draws it at (960, 520).
            canvas.drawBitmap(
                ((BitmapDrawable) this.overlayDrawable).getBitmap(),
                (getMeasuredWidth() - this.overlayDrawable.getIntrinsicWidth()),
                (getMeasuredHeight() - this.overlayDrawable.getIntrinsicHeight()),
                this.overlayPaint);
        }
    }
}
