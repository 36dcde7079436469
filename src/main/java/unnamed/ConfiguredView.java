/*
 * Holder whose base is built from ResourceHelper.defaultValue() on construction.
 */
package unnamed;

public final class ConfiguredView extends AbstractHolder implements FullDefaultInterface {

    public ConfiguredView(ConfigHolder2 configuration) {
        super(ResourceHelper.defaultValue());
    }
}
