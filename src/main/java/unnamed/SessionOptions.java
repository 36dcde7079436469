package unnamed;

/** The options a {@link SessionBuilder} is made with; the pieces read nothing of them. */
public interface SessionOptions {
}
