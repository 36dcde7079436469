/*
 * Holder initialised with the ConfigMessage default instance.
 */
package unnamed;

public final class ConfigBuilder extends AbstractHolder implements FullDefaultInterface {
    public ConfigBuilder(ConfigHolder2 configHolder) {
        super(ConfigMessage.getDefaultInstance());
    }
}
