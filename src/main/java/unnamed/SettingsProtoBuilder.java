/*
 * Holder given the SettingsProto default instance; the constructor reads nothing from its
 * argument.
 */
package unnamed;

public final class SettingsProtoBuilder extends AbstractHolder implements FullDefaultInterface {
    public SettingsProtoBuilder(ConfigHolder2 configHolder2) {
        super(SettingsProto.getDefaultInstance());
    }
}
