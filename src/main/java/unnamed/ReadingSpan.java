package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A word of a tokenized text with a label drawn under it in its colour (the part of speech, in the
 * front mode of the reading settings); start and end are the word's place in the text.
 */
public class ReadingSpan extends ReplacementSpan {
    public static final float LABEL_RATIO = 0.45f;
    public final int color;
    public final int start;
    public final int end;
    public final String label;

    public ReadingSpan(int color, int start, int end, String label) {
        this.color = color;
        this.start = start;
        this.end = end;
        this.label = label;
    }

    public final Paint labelPaint(Paint paint) {
        Paint labelPaint = new Paint(paint);
        labelPaint.setTextSize(paint.getTextSize() * LABEL_RATIO);
        labelPaint.setColor(color);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        return labelPaint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        float labelWidth = label == null ? 0 : labelPaint(paint).measureText(label);
        return Math.round(Math.max(paint.measureText(text, start, end), labelWidth));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float wordWidth = paint.measureText(text, start, end);
        int width = getSize(paint, text, start, end, null);
        canvas.drawText(text, start, end, x + (width - wordWidth) / 2, y, paint);
        if (label != null && !label.isEmpty()) {
            Paint labelPaint = labelPaint(paint);
            canvas.drawText(label, x + width / 2f, y + paint.descent() - labelPaint.ascent(), labelPaint);
        }
    }
}
