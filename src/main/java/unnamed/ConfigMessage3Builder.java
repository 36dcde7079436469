/*
 * Ignores its argument and starts every builder from ConfigMessage3's shared default instance
 * through AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link ConfigMessage3}.
 */
public final class ConfigMessage3Builder extends AbstractHolder implements FullDefaultInterface {
    public ConfigMessage3Builder(ConfigHolder2 configHolder2) {
        super(ConfigMessage3.getDefaultInstance());
    }
}
