package unnamed;

/** The style of a box's text ({@link BoxStyle}); the pieces read nothing of it. */
public interface TextStyle {
}
