/*
 * Config holder whose constructor ignores its argument and always passes ConfigMessage's default
 * instance to AbstractHolder.
 */
package unnamed;

public final class DefaultConfig extends AbstractHolder implements FullDefaultInterface {

    public DefaultConfig(final ConfigHolder2 config) {
        super(ConfigMessage.getDefaultInstance());
    }
}
