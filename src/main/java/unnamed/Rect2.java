/*
 * Serializable mutable rectangle with public int edges. Only right and bottom have getters; all
 * four edges have setters.
 */
package unnamed;

import java.io.Serializable;

public final class Rect2 implements Serializable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
