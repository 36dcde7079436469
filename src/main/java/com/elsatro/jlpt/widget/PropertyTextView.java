/*
 * Text view that, after its normal drawing, paints extra content through
 * FuriganaTextView.drawOnCanvas, reusing one anti-aliased paint for every draw.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.FuriganaTextView;
import unnamed.Logger2;

public class PropertyTextView extends AppCompatTextView implements FuriganaTextView {
    public Paint paint = new Paint();

    public PropertyTextView(Context context) {
        super(context);
        initPaint();
    }

    public PropertyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PropertyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
    }

    public void drawProperty(Canvas canvas) {
        try {
            // Any Throwable from the extra drawing is logged through Logger2 instead of escaping
            // onDraw, so the text itself still shows.
            FuriganaTextView.drawOnCanvas(this, canvas, paint);
        } catch (Throwable throwable) {
            Logger2.printError(throwable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The text is drawn first, so the extra content lands on top of it.
        super.onDraw(canvas);
        drawProperty(canvas);
    }
}
