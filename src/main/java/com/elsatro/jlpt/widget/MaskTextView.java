/*
 * A text view that can hide its content behind a blurred snapshot of itself with a centred hint,
 * and reveal it again on click. applyMask captures and blurs the view after the next layout pass
 * and installs the result as the foreground. mask and unmask toggle the masked state, which both
 * onDrawForeground and onClick check. Setting text masks the view again automatically while
 * clickToShow and autoMask are both true. The R.id.masked tag mirrors the masked state so other
 * code can read it.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.elsatro.jlpt.R;

import unnamed.BlurUtil;

public class MaskTextView extends AppCompatTextView implements View.OnClickListener {
    public final Paint maskPaint = new Paint();
    public boolean masked;
    public String maskText;
    public boolean clickToShow = true;
    public boolean autoMask = true;

    public MaskTextView(Context context) {
        super(context);
        initPaint();
    }

    public MaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MaskTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    public void unmask() {
        if (masked) {
            masked = false;
            setForeground(null);
            setTag(R.id.masked, null);
        }
    }

    /**
     * The view always listens to its own clicks. The listener given to setOnClickListener is
     * stored separately and is called only while the view is unmasked.
     */
    public final void initPaint() {
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(getResources().getColor(R.color.main_text_hint));
        maskPaint.setTextSize(getTextSize());
        super.setOnClickListener(this);
    }

    /**
     * If a foreground snapshot already exists, it is reused and simply redrawn. Otherwise a new
     * blurred snapshot is made, which is what happens after unmask, because unmask removes the
     * foreground.
     */
    public void mask() {
        if (!masked) {
            if (getForeground() != null) {
                postInvalidate();
            } else {
                applyMask(maskText);
            }
            if (clickToShow) {
                setTag(R.id.masked, 1);
            }
            masked = true;
        }
    }

    public void setClickToShow(boolean clickToShow) {
        this.clickToShow = clickToShow;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        userClickListener = l;
    }

    public View.OnClickListener userClickListener;

    /**
     * The background is swapped for the hint colour so the snapshot is taken over it, and is
     * restored once the posted task runs. The capture is posted so that it happens after layout.
     * If the view still has no width by then, the background is restored and no mask is applied.
     */
    public void applyMask(final String maskText) {
        if (getForeground() == null) {
            this.maskText = maskText;
            final Drawable backFore = getBackground();
            setBackgroundColor(getResources().getColor(R.color.main_text_hint_gtl));
            post(new Runnable() {
                @Override
                public void run() {
                    if (getMeasuredWidth() > 0) {
                        Bitmap bm = BlurUtil.captureView(MaskTextView.this);
                        bm = BlurUtil.blur(getContext(), bm);
                        if (bm != null) {
                            masked = true;
                            if (clickToShow) {
                                setTag(R.id.masked, 1);
                            }
                            setForeground(new BitmapDrawable(bm));
                        }
                    }
                    setBackground(backFore);
                }
            });
        } else {
            mask();
        }
    }

    /**
     * While the view is masked, a click reveals the text only when clickToShow is set, and the
     * click never reaches the user listener.
     */
    @Override
    public void onClick(View v) {
        if (masked) {
            if (clickToShow) unmask();
        } else {
            if (userClickListener != null) userClickListener.onClick(v);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (clickToShow && autoMask)
            applyMask(getContext().getString(R.string.tip_click_to_show));
    }

    /**
     * The hint is centred horizontally, and its baseline sits half the text size below the
     * vertical centre. For a 200×100 view with an 80 px wide hint and a 40 px text size, x is 60
     * and y is 70.
     */
    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        if (masked) {
            if (!TextUtils.isEmpty(maskText)) {
                float textWidth = maskPaint.measureText(maskText);
                float x = (getRight() - getLeft() - textWidth) / 2;
                float y = (getBottom() - getTop() + getTextSize()) / 2;
                canvas.drawText(maskText, x, y, maskPaint);
            }
        }
    }

    public void setAutoMask(boolean autoMask) {
        this.autoMask = autoMask;
    }
}
