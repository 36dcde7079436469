/*
 * Draws a dashed stroke pattern over the whole canvas, with dash length, offset, colour and stroke
 * width read from XML attributes in the constructor. The constructor stores the attribute values
 * in public fields and then calls applyPaint, which turns them into the Paint that onDraw uses.
 * Changing a field later has no visible effect until applyPaint runs again and the view is
 * redrawn.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elsatro.jlpt.R;

import unnamed.ColorUtils;

public class DotView extends View {

    public Paint paint;
    public float dashPhase;
    public float dashInterval;
    public int color;
    public float strokeWidth;
    public DashPathEffect dashEffect;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        // Dimensions are read as whole pixel sizes and default to 0 when the attribute is absent.
        // The colour falls back to the main_text_hint resource.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.dotViewAttrs, defStyleAttr, 0);
        dashPhase = arr.getDimensionPixelSize(R.styleable.dotViewAttrs_dv_dashPhase, 0);
        dashInterval = arr.getDimensionPixelSize(R.styleable.dotViewAttrs_dv_dashInterval, 0);
        color = arr.getColor(R.styleable.dotViewAttrs_dv_color, ColorUtils.getColor2(R.color.main_text_hint));
        strokeWidth = arr.getDimensionPixelSize(R.styleable.dotViewAttrs_dv_strokeWidth, 0);
        // Recycle the TypedArray only after all four reads above.
        arr.recycle();
        applyPaint();
    }

    public final void applyPaint() {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Each dash is dashInterval long, followed by a gap twice as long. For a dashInterval of 4
        // px the pattern is 4 px on and 8 px off, repeating every 12 px and shifted by dashPhase.
        dashEffect = new DashPathEffect(new float[]{dashInterval, dashInterval * 2}, dashPhase);
        paint.setPathEffect(dashEffect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawPaint fills the entire canvas with the configured paint rather than drawing a
        // particular shape.
        canvas.drawPaint(paint);
    }
}
