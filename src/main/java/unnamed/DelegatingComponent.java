/*
 * Builds an AbstractHolder around ComponentMessage's default instance; the constructor argument is
 * not used.
 */
package unnamed;

public final class DelegatingComponent extends AbstractHolder implements FullDefaultInterface {
    public DelegatingComponent(final ConfigHolder2 component) {
        super(ComponentMessage.getDefaultInstance());
    }
}
