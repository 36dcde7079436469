/*
 * Node holding a public, settable text string; accept passes the node itself to visitor.visit for
 * double dispatch.
 */
package unnamed;

public class TextNode extends Node {
    public String text;

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public void setText(String text) {
        this.text = text;
    }
}
