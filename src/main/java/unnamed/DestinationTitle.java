/*
 * Visitor-tree node holding a destination and a title. accept calls the visitor's overload for
 * this type, and describe renders both fields as "destination=..., title=...".
 */
package unnamed;

public class DestinationTitle extends Node {
    public String destination;
    public String title;

    public DestinationTitle(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public String getDestination() {
        return destination;
    }

    @Override
    public String describe() {
        return "destination=" + destination + ", title=" + title;
    }
}
