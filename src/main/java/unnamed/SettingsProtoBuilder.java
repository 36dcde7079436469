package unnamed;

public final class SettingsProtoBuilder extends AbstractProtoBuilder implements MessageBuilderOwner {
    public SettingsProtoBuilder(MessageConfig messageConfig) {
        super(LiteSettingsMessage.getDefaultInstance());
    }
}
