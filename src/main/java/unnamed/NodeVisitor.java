package unnamed;

/**
 * The visitor that a {@link CompositeNode} passes to itself and then to each of its children; the
 * pieces call nothing on it.
 */
public interface NodeVisitor {
}
