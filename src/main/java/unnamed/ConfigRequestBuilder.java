/*
 * Builder seeded with ConfigRequest's default instance; the constructor argument is ignored.
 */
package unnamed;

public final class ConfigRequestBuilder extends AbstractHolder implements FullDefaultInterface {

    public ConfigRequestBuilder(ConfigHolder2 obj) {
        super(ConfigRequest.getDefaultInstance());
    }
}
