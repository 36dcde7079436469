package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * A text view whose text carries word readings and labels (TokenHighlightSpan above a word,
 * ReadingSpan and DictSpan under it): DictStringUtils.applyFuriganaLayout leaves room for them above
 * and below each line of such a view. The spans draw themselves in that room, so drawOnCanvas,
 * which the views call after drawing their text, has nothing left to draw over it.
 */
public interface FuriganaTextView {

    static void drawOnCanvas(TextView view, Canvas canvas, Paint paint) {
    }
}
