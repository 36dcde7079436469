package unnamed;

/** Whether a box's size takes in its padding and border ({@link BoxStyle}). */
public enum BoxSizing {
    CONTENT_BOX, BORDER_BOX
}
