package unnamed;

import android.graphics.Rect;

/**
 * One code found in a camera frame: the text it holds and where it lies in the frame.
 */
public final class ScanResult {
    public final String text;
    public final Rect bounds;

    public ScanResult(String text, Rect bounds) {
        this.text = text;
        this.bounds = bounds;
    }

    public String getText() {
        return text;
    }

    public Rect getBounds() {
        return bounds;
    }
}
