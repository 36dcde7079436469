package unnamed;

public final class TimingEventEncoder implements ObjectEncoder {

    public static final TimingEventEncoder INSTANCE = new TimingEventEncoder();

    static {
        FieldDescriptor.Builder errorCodeField = FieldDescriptor.builder("errorCode");
        ValueBuilder errorCodeTag = new ValueBuilder();
        errorCodeTag.setTag(1);
        errorCodeField.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder durationField = FieldDescriptor.builder("durationMs");
        ValueBuilder durationTag = new ValueBuilder();
        durationTag.setTag(2);
        durationField.withProperty(durationTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
