/*
 * Builds a LiteSettingsMessage, starting from its shared default instance; the constructor never
 * reads its ConfigHolder2 argument.
 */
package unnamed;

/**
 * The builder of {@link LiteSettingsMessage}.
 */
public final class ServiceHolder extends AbstractHolder implements FullDefaultInterface {
    public ServiceHolder(ConfigHolder2 configHolder2) {
        super(LiteSettingsMessage.getDefaultInstance());
    }
}
