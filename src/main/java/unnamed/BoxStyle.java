/*
 * Holds the box sizing, four paddings and the text metrics of a styled box; the text style and
 * height are not kept as fields but are read back through the TextMetrics built from them.
 */
package unnamed;

public class BoxStyle {
    /**
     * Defaults to BORDER_BOX; no constructor argument sets it.
     */
    public BoxSizing boxSizing = BoxSizing.BORDER_BOX;

    public TextMetrics metrics;
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;

    /**
     * Paddings arrive in left, right, top, bottom order, which differs from the field order, so
     * swapped arguments at a call site silently mix up sides.
     */
    public BoxStyle(TextStyle textStyle, float height, float paddingLeft, float paddingRight,
                    float paddingTop, float paddingBottom) {
        this.metrics = new TextMetrics(textStyle, height);
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    public BoxSizing getBoxSizing() {
        return boxSizing;
    }

    public TextStyle getTextStyle() {
        return metrics.getTextStyle();
    }

    public float getPaddingBottom() {
        return paddingBottom;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getHeight() {
        return metrics.getHeight();
    }
}
