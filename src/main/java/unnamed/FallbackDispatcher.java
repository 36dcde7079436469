/*
 * Holder that always passes the shared default instance up to its superclass constructor.
 */
package unnamed;

public final class FallbackDispatcher extends AbstractHolder implements FullDefaultInterface {
    public FallbackDispatcher(ConfigHolder2 source) {
        super(Defaults.getDefaultInstance());
    }
}
