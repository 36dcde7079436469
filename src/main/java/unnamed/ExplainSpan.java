/*
 * Draws a label and a text as one rounded chip in place of the spanned characters. getSize reports
 * the chip width, and draw paints the box, the label and then the text left to right with the same
 * paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * An explanation chip in a text: on a rounded box of boxColor, the label in accentColor followed
 * by the text in the text's own colour, padding wide on each side.
 */
public class ExplainSpan extends ReplacementSpan {
    public final int accentColor;
    public final int padding;
    public final int boxColor;
    public final int radius;
    public final String label;
    public final String text;

    public ExplainSpan(int accentColor, int padding, int boxColor, int radius, String label, String text) {
        this.accentColor = accentColor;
        this.padding = padding;
        this.boxColor = boxColor;
        this.radius = radius;
        // A null label or text becomes empty, so measureText and drawText never see null and gap
        // drops the space.
        this.label = label == null ? "" : label;
        this.text = text == null ? "" : text;
    }

    public final float gap(Paint paint) {
        // A space separates label and text only when both are non-empty; for example, a label with
        // empty text gets a width of 2 * padding plus the label's width.
        return label.isEmpty() || text.isEmpty() ? 0 : paint.measureText(" ");
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(padding * 2 + paint.measureText(label) + gap(paint) + paint.measureText(text));
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint's colour on entry is the text colour; it is saved before the box fill changes
        // it and put back for the text part.
        int textColor = paint.getColor();
        float width = getSize(paint, source, start, end, null);
        paint.setColor(boxColor);
        canvas.drawRoundRect(new RectF(x, y + paint.ascent(), x + width, y + paint.descent()), radius, radius, paint);
        float cursor = x + padding;
        paint.setColor(accentColor);
        canvas.drawText(label, cursor, y, paint);
        cursor += paint.measureText(label) + gap(paint);
        paint.setColor(textColor);
        canvas.drawText(text, cursor, y, paint);
    }
}
