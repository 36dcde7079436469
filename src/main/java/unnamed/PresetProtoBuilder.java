/*
 * Builder holder that starts from the shared default PresetProtoMessage instance.
 */
package unnamed;

public final class PresetProtoBuilder extends AbstractHolder implements FullDefaultInterface {
    public PresetProtoBuilder(ConfigHolder2 presetHolder) {
        super(PresetProtoMessage.getDefaultInstance());
    }
}
