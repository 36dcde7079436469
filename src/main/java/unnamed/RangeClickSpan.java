/*
 * Clickable span carrying a start and an end value fixed at construction; subclasses supply the
 * click behaviour.
 */
package unnamed;

import android.text.style.ClickableSpan;

public abstract class RangeClickSpan extends ClickableSpan {
    public final int start;
    public final int end;

    public RangeClickSpan(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public final int getEnd() {
        return this.end;
    }

    public final int getStart() {
        return this.start;
    }
}
