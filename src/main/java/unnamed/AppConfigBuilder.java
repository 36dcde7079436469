/*
 * Starts from AppConfigMessage2's default instance as its message.
 */
package unnamed;

/**
 * The builder of {@link AppConfigMessage2}.
 */
public final class AppConfigBuilder extends AbstractHolder implements FullDefaultInterface {
    public AppConfigBuilder(ConfigHolder2 configHolder2) {
        super(AppConfigMessage2.getDefaultInstance());
    }
}
