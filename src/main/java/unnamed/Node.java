package unnamed;

/**
 * A node of the documents among the pieces ({@link TextNode}, {@link DestinationTitle}): it hands
 * itself to a {@link Visitor} and describes its attributes.
 */
public abstract class Node {
    public abstract void accept(Visitor visitor);

    public String describe() {
        return "";
    }
}
