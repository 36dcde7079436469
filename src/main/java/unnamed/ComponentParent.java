package unnamed;

/** What a {@link BoundComponent} belongs to; the pieces call nothing on it. */
public interface ComponentParent {
}
