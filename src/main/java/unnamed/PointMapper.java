package unnamed;

import android.graphics.Point;

/**
 * Maps a point of a camera frame onto the view that shows the frame centre-cropped (scaled to fill
 * the view, the overflow cut off evenly on both sides).
 */
public final class PointMapper {
    private PointMapper() {
    }

    public static Point transform(int x, int y, int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
        float scale = Math.max((float) viewWidth / frameWidth, (float) viewHeight / frameHeight);
        float offsetX = (frameWidth * scale - viewWidth) / 2f;
        float offsetY = (frameHeight * scale - viewHeight) / 2f;
        return new Point(Math.round(x * scale - offsetX), Math.round(y * scale - offsetY));
    }
}
