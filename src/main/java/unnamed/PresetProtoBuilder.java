package unnamed;

public final class PresetProtoBuilder extends BaseController implements DefaultInterface {
    public PresetProtoBuilder(PresetHolder presetHolder) {
        super(PresetProtoMessage.getDefaultInstance());
    }
}
