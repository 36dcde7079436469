package unnamed;

/** A text style and the height of its line ({@link BoxStyle}). */
public final class TextMetrics {
    private final TextStyle textStyle;
    private final float height;

    public TextMetrics(TextStyle textStyle, float height) {
        this.textStyle = textStyle;
        this.height = height;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public float getHeight() {
        return height;
    }
}
