/*
 * Adds nothing to BoundComponent; the constructor only forwards parent.
 */
package unnamed;

public class ContextBoundBase extends BoundComponent {
    public ContextBoundBase(ComponentParent parent) {
        super(parent);
    }
}
