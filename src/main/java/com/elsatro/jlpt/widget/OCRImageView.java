/*
 * Holds the OCR text-selection state of a ScaleImageView and lets the shared OcrTextOverlay.helper
 * read and write it through the interface getters and setters. clearSelection or enableOcrMode
 * changes ocrMode and then calls refresh, which either redraws an existing textArea or hands the
 * view to helper.startOcr when there is none yet. Each draw paints the image first, then
 * helper.drawRects and helper.drawTips on top. In OCR mode a finger lift passes the tap position
 * to helper.onTextTapped. Setting a new image resets the canOCR and ocring flags, and
 * setImageDrawable may also discard the current textArea.
 */
package com.elsatro.jlpt.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsatro.jlpt.R;

import java.util.ArrayList;

import unnamed.TextArea;

/**
 * @description: 用ocr来选字的ImageView
 */
public final class OCRImageView extends ScaleImageView implements OcrTextOverlay {

    /**
     * When true, shouldDrawRects reports true, refresh makes the view unclickable, and touch-up
     * positions are sent to the helper.
     */
    public boolean ocrMode;

    public boolean canOCR;

    public boolean ocring;

    public TextArea textArea;

    public final Paint paint = new Paint();

    public final ArrayList<Rect> rectList = new ArrayList<>();

    public float tipsLength;

    public OCRImageView(Context context) {
        super(context);
        helper.setupPaint(this);
    }

    public OCRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper.setupPaint(this);
    }

    public OCRImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper.setupPaint(this);
    }

    @Override
    public boolean shouldDrawRects() {
        return this.ocrMode;
    }

    @Override
    public boolean clearSelection() {
        // Flips the mode instead of only turning it off, so two calls in a row restore the
        // starting mode; the value returned is the new mode.
        this.ocrMode = !this.ocrMode;
        this.refresh();
        return this.ocrMode;
    }

    @Override
    public boolean canRunOcr() {
        return this.canOCR;
    }

    @Override
    public boolean isOcrRunning() {
        return this.ocring;
    }

    public void enableOcrMode() {
        this.ocrMode = true;
        this.refresh();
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

    public void refresh() {
        if (this.ocrMode) {
            this.setClickable(false);
            // If a textArea is already present, only a redraw is needed; otherwise recognition
            // starts first, so the first refresh after a new image runs OCR.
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
        helper.drawRects(this, canvas);
        helper.drawTips(this, canvas);
    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        if (this.ocrMode) {
            this.setTag(R.id.touch_id, true);
            // Action 1 is MotionEvent.ACTION_UP. The coordinates are truncated to whole pixels
            // before the helper receives them, and the event still goes on to the superclass
            // below.
            if (event != null && event.getAction() == 1) {
                helper.onTextTapped(this, (int)event.getX(), (int)event.getY());
            }
        }
        return super.onTouchEvent(event);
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
        // canOCR follows whether a drawable is present. The previous textArea survives only when
        // helper.hasSameTag returns true; otherwise it is dropped, so the next refresh starts OCR
        // again.
        this.canOCR = drawable != null;
        if (this.canOCR && !helper.hasSameTag(this)) {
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
