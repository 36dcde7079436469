/*
 * Mutable holder of decode settings: width, height and quality default to 0, scale to 0.0, and
 * config to ARGB_8888. config changes only if the public field is assigned.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageDecodeOptions {
    /**
     * ARGB_8888 stores 8 bits for each channel, alpha included.
     */
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    public int height;
    public int width;
    public float scale;
    public int quality;
    public Bitmap.Config config = DEFAULT_CONFIG;

    public Bitmap.Config getConfig() {
        return this.config;
    }

    public int getWidth() {
        return this.width;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getHeight() {
        return this.height;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public void setQuality(final int quality) {
        this.quality = quality;
    }

    public void setScale(final float scale) {
        this.scale = scale;
    }

    public void setHeight(final int height) {
        this.height = height;
    }
}
