package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * A word of a tokenized text with its reading drawn above it (furigana), in the highlight colour,
 * at ratio times the text size; the line spacing that DictStringUtils.applyFuriganaLayout adds makes
 * room for it. getStart()/getEnd() are where the word was last drawn, so that a touch can be matched
 * to the word under it.
 */
public class TokenHighlightSpan extends ReplacementSpan {
    public TextView view;
    public final int color;
    public final float ratio;
    public final String reading;
    public float start;
    public float end;

    public TokenHighlightSpan(TextView view, int color, float ratio, String reading) {
        this.view = view;
        this.color = color;
        this.ratio = ratio;
        this.reading = reading;
    }

    public void bindView(TextView view) {
        this.view = view;
    }

    public void setContext(TextView view) {
        bindView(view);
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public final float readingSize(Paint paint) {
        return (view != null ? view.getTextSize() : paint.getTextSize()) * ratio;
    }

    public final float readingWidth(Paint paint) {
        if (reading == null || reading.isEmpty()) {
            return 0;
        }
        Paint readingPaint = new Paint(paint);
        readingPaint.setTextSize(readingSize(paint));
        return readingPaint.measureText(reading);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(Math.max(paint.measureText(text, start, end), readingWidth(paint)));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float wordWidth = paint.measureText(text, start, end);
        float width = Math.max(wordWidth, readingWidth(paint));
        this.start = x;
        this.end = x + width;
        canvas.drawText(text, start, end, x + (width - wordWidth) / 2, y, paint);
        if (reading == null || reading.isEmpty()) {
            return;
        }
        Paint readingPaint = new Paint(paint);
        readingPaint.setTextSize(readingSize(paint));
        readingPaint.setColor(color);
        readingPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(reading, x + width / 2, y + paint.ascent() - readingPaint.descent(), readingPaint);
    }
}
