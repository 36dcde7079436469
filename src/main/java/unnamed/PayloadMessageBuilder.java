package unnamed;

public final class PayloadMessageBuilder extends MessageLiteBuilder implements FullDefaultInterface {
    public PayloadMessageBuilder(PayloadBuilderAccess access) {
        super(PayloadMessage.getDefaultInstance());
    }
}
