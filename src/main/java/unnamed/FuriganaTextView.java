package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.widget.TextView;

/**
 * A text view that draws word labels (a word's part of speech, or its dictionary form) under
 * the words of its text, in the room that DictStringUtils.applyFuriganaLayout leaves below each
 * line. The labels are the text's spans that are {@link UnderLabel}s; the view calls
 * drawOnCanvas after drawing its text.
 */
public interface FuriganaTextView {

    /** A span whose label is drawn, in its colour, centred under the text it covers. */
    interface UnderLabel {
        String getLabel();

        int getColor();
    }

    float LABEL_SIZE_RATIO = 0.42f;

    static void drawOnCanvas(TextView view, Canvas canvas, Paint paint) {
        Layout layout = view.getLayout();
        CharSequence text = view.getText();
        if (layout == null || !(text instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) text;
        UnderLabel[] labels = spanned.getSpans(0, spanned.length(), UnderLabel.class);
        if (labels == null || labels.length == 0) {
            return;
        }
        paint.setTextSize(view.getTextSize() * LABEL_SIZE_RATIO);
        paint.setTextAlign(Paint.Align.CENTER);
        int left = view.getTotalPaddingLeft() - view.getScrollX();
        int top = view.getTotalPaddingTop() - view.getScrollY();
        for (UnderLabel label : labels) {
            if (label.getLabel() == null || label.getLabel().isEmpty()) {
                continue;
            }
            int start = spanned.getSpanStart(label);
            int end = spanned.getSpanEnd(label);
            int line = layout.getLineForOffset(start);
            float startX = layout.getPrimaryHorizontal(start);
            float endX = layout.getLineForOffset(end) == line ? layout.getPrimaryHorizontal(end) : layout.getLineRight(line);
            float x = left + (startX + endX) / 2;
            float y = top + layout.getLineBaseline(line) + layout.getPaint().descent() + paint.getTextSize();
            paint.setColor(label.getColor());
            canvas.drawText(label.getLabel(), x, y, paint);
        }
    }
}
