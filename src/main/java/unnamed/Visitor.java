package unnamed;

/**
 * Visits the {@link Node}s of a document, one method per kind of node.
 */
public interface Visitor {
    void visit(TextNode node);

    void visit(DestinationTitle node);
}
