/*
 * Builder seeded with DefaultRequest's default instance; the constructor ignores its access
 * argument.
 */
package unnamed;

public final class DefaultRequestBuilder extends AbstractHolder implements FullDefaultInterface {
    public DefaultRequestBuilder(ConfigHolder2 access) {
        super(DefaultRequest.getDefaultInstance());
    }
}
