/*
 * Builds an AbstractHolder around the default SimpleMessage instance.
 */
package unnamed;

public final class ConfigurationHolder extends AbstractHolder implements FullDefaultInterface {
    public ConfigurationHolder(ConfigHolder2 token) {
        super(SimpleMessage.getDefaultInstance());
    }
}
