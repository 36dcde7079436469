package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view with a line along its bottom edge, in the colour of its text.
 */
public class BottomLineTextView extends AppCompatTextView {
    public Paint paint = new Paint();

    public BottomLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(getCurrentTextColor());
        float y = getHeight() - paint.getStrokeWidth() / 2;
        canvas.drawLine(0, y, getWidth(), y, paint);
    }
}
