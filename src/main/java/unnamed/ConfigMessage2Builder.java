/*
 * Ignores its argument and starts every builder from ConfigMessage2's shared default instance
 * through AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link ConfigMessage2}.
 */
public final class ConfigMessage2Builder extends AbstractHolder implements FullDefaultInterface {
    public ConfigMessage2Builder(ConfigHolder2 configHolder2) {
        super(ConfigMessage2.getDefaultInstance());
    }
}
