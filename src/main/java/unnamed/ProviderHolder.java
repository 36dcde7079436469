/*
 * Holder given the ProviderMessage default instance; the token is not read.
 */
package unnamed;

public final class ProviderHolder extends AbstractHolder implements FullDefaultInterface {
    public ProviderHolder(ConfigHolder2 token) {
        super(ProviderMessage.getDefaultInstance());
    }
}
