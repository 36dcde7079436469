/*
 * Zoomable PhotoView counterpart of OCRImageView: it holds the same OCR overlay state for
 * OcrTextOverlay.helper and draws and refreshes it the same way. Touch handling happens in
 * dispatchTouchEvent. A finger-down records the time and position. On finger-up, if a textArea
 * exists, a drag of more than 10 pixels on either axis calls reset; if there is no textArea, a
 * press held for at least 3000 ms toggles OCR mode. Any zoom change also calls reset, which clears
 * the rectangles and the textArea and leaves OCR mode.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

import unnamed.TextArea;
import com.elsatro.jlpt.R;

public final class OCRPhotoView extends PhotoView implements OcrTextOverlay {
    public boolean ocrMode;
    public boolean canOCR;
    public boolean ocring;
    public TextArea textArea;
    public final Paint paint = new Paint();
    public final ArrayList<Rect> rectList = new ArrayList<>();
    public float tipsLength;
    /**
     * Wall-clock milliseconds of the last ACTION_DOWN; 0 means no press is waiting to be timed.
     */
    public long lastTouchTime;
    public PointF touchDownPoint = new PointF();

    public OCRPhotoView(Context context) {
        super(context);
        OcrTextOverlay.helper.setupPaint(this);
    }

    public OCRPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        OcrTextOverlay.helper.setupPaint(this);
    }

    public OCRPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        OcrTextOverlay.helper.setupPaint(this);
    }

    @Override
    public boolean shouldDrawRects() {
        return this.ocrMode;
    }

    @Override
    public void init() {
        super.init();
        // Every scale change resets the overlay, so rectangles and recognition results from the
        // previous zoom level are discarded and OCR mode is left.
        this.setOnScaleChangeListener((v, v2, v3) -> {
            this.reset();
        });
    }

    @Override
    public boolean clearSelection() {
        this.ocrMode = !this.ocrMode;
        this.refresh();
        return this.ocrMode;
    }

    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent event) {
        if (this.ocrMode) {
            this.setTag(R.id.touch_id, true);
            // In OCR mode a finger lift is reported to the helper before the drag check below, so
            // the tap is handled even if the same lift then triggers reset.
            if (event != null && event.getAction() == 1) {
               OcrTextOverlay.helper.onTextTapped(this, (int)event.getX(), (int)event.getY());
            }
        }

        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every other action is passed straight to the
        // superclass.
        if (event != null && event.getAction() == 0) {
            this.lastTouchTime = System.currentTimeMillis();
            this.touchDownPoint.set(event.getX(), event.getY());
        } else {
            if (event == null || event.getAction() != 1) {
                return super.dispatchTouchEvent(event);
            }

            if (this.textArea != null) {
                // Example: down at (100, 100) and up at (104, 112) gives a vertical move of 12,
                // which is above 10, so reset runs; up at (105, 108) keeps the selection.
                if (Math.abs(event.getX() - this.touchDownPoint.x) > 10.0F || Math.abs(event.getY() - this.touchDownPoint.y) > 10.0F) {
                    this.reset();
                }
            } else if (this.lastTouchTime > 0L) {
                // a long press without a recognized text area toggles OCR mode
                if (System.currentTimeMillis() - this.lastTouchTime >= 3000L) {
                    this.clearSelection();
                }

                // Cleared after each checked lift, so a later up without a fresh down cannot
                // toggle the mode again; when a textArea is present this clearing is skipped.
                this.lastTouchTime = 0L;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean canRunOcr() {
        return this.canOCR;
    }

    @Override
    public boolean isOcrRunning() {
        return this.ocring;
    }

    @Override
    public ImageView getImageView() {
        return this;
    }

    public final ArrayList<Rect> getList() {
        return this.rectList;
    }

    @Override
    public Paint getPaint() {
        return this.paint;
    }

    @Override
    public ArrayList<Rect> getRectList() {
        return this.rectList;
    }

    @Nullable
    @Override
    public TextArea getTextArea() {
        return this.textArea;
    }

    @Override
    public float getTipsLength() {
        return this.tipsLength;
    }

    /**
     * Leaves canOCR true so OCR can run again when the mode is re-entered; the redraw removes the
     * drawn rectangles.
     */
    public final void reset() {
        this.rectList.clear();
        this.canOCR = true;
        this.ocrMode = false;
        this.textArea = null;
        this.postInvalidate();
    }

    public void refresh() {
        if (this.ocrMode) {
            this.setClickable(false);
            if (this.textArea != null) {
                this.postInvalidate();
            } else {
               OcrTextOverlay.helper.startOcr(this);
            }
        } else {
            this.setClickable(true);
            this.postInvalidate();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        OcrTextOverlay.helper.drawRects(this, canvas);
        OcrTextOverlay.helper.drawTips(this, canvas);
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Performs the same reset as the scale listener installed in init.
     */
    public static final void onScaleChanged(OCRPhotoView view, float scaleFactor, float focusX, float focusY) {
        view.reset();
    }

    @Override
    public void setCanOCR(boolean b) {
        this.canOCR = b;
    }

    @Override
    public void setImageBitmap(@Nullable Bitmap bm) {
        super.setImageBitmap(bm);
        this.canOCR = true;
        this.ocring = false;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // A present drawable enables OCR; the old textArea is kept only when helper.hasSameTag
        // returns true.
        this.canOCR = drawable != null;
        if (this.canOCR && !OcrTextOverlay.helper.hasSameTag(this)) {
            this.textArea = null;
        }

        this.ocring = false;
    }

    @Override
    public void setOCRing(boolean b) {
        this.ocring = b;
    }

    @Override
    public void setTextArea(@NonNull TextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void setTipsLength(float f) {
        this.tipsLength = f;
    }
}
