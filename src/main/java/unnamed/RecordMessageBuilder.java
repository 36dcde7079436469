package unnamed;

public final class RecordMessageBuilder extends ProtoLiteBuilder implements DefaultInterface {
    public RecordMessageBuilder(RecordBuilderAccess access) {
        super(RecordMessage.getDefaultInstance());
    }
}
