/*
 * Ignores its argument and starts every builder from ConfigProto's shared default instance through
 * AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link ConfigProto}.
 */
public final class ConfigProtoBuilder extends AbstractHolder implements FullDefaultInterface {
    public ConfigProtoBuilder(ConfigHolder2 configHolder2) {
        super(ConfigProto.getDefaultInstance());
    }
}
