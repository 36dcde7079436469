package unnamed;

/** A component that belongs to its parent ({@link ContextBoundBase}). */
public class BoundComponent {
    public final ComponentParent parent;

    public BoundComponent(ComponentParent parent) {
        this.parent = parent;
    }
}
