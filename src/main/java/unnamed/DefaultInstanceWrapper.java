/*
 * Builds an AbstractHolder around the default instance of WrappedMessage.
 */
package unnamed;

public final class DefaultInstanceWrapper extends AbstractHolder implements FullDefaultInterface {
    public DefaultInstanceWrapper(ConfigHolder2 token) {
        super(WrappedMessage.getDefaultInstance());
    }
}
