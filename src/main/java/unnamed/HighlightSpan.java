package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Shows text in place of the characters it covers: an option filled into a question's blank, or a
 * marker over a locked analysis. Drawn in textColor on a rounded box of boxColor (0: no box).
 */
public class HighlightSpan extends ReplacementSpan {
    public final int textColor;
    public final int boxColor;
    public final String text;

    public HighlightSpan(int textColor, int boxColor, String text) {
        this.textColor = textColor;
        this.boxColor = boxColor;
        this.text = text == null ? "" : text;
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text));
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        if (boxColor != 0) {
            paint.setColor(boxColor);
            canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + paint.measureText(text), y + paint.descent()), 4, 4, paint);
        }
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        paint.setColor(color);
    }
}
