package unnamed;

public final class DetectionEventEncoder
        implements Configurator {
    public static final DetectionEventEncoder INSTANCE;
    public static final EncoderFieldDescriptor durationMsDescriptor;
    public static final EncoderFieldDescriptor detectorOptionsDescriptor;
    public static final EncoderFieldDescriptor eventTypeDescriptor;
    public static final EncoderFieldDescriptor errorCodeDescriptor;

    @Override
    public final void encode(Object arg1, Object arg2) {
        NullChecker.check(arg1);
        EncoderContext mEncoder = (EncoderContext)arg2;
        throw null;
    }

    static {
        INSTANCE = new DetectionEventEncoder();
        EncoderFieldDescriptor.Builder durationMsBuilder = EncoderFieldDescriptor.builder("durationMs");
        IntegerOptions durationMsOptions = new IntegerOptions();
        durationMsOptions.setTag(1);
        durationMsDescriptor = durationMsBuilder.withProperty(durationMsOptions.build()).build();
        EncoderFieldDescriptor.Builder detectorOptionsBuilder = EncoderFieldDescriptor.builder("detectorOptions");
        IntegerOptions detectorOptionsOptions = new IntegerOptions();
        detectorOptionsOptions.setTag(2);
        detectorOptionsDescriptor = detectorOptionsBuilder.withProperty(detectorOptionsOptions.build()).build();
        EncoderFieldDescriptor.Builder eventTypeBuilder = EncoderFieldDescriptor.builder("eventType");
        IntegerOptions eventTypeOptions = new IntegerOptions();
        eventTypeOptions.setTag(3);
        eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeOptions.build()).build();
        EncoderFieldDescriptor.Builder errorCodeBuilder = EncoderFieldDescriptor.builder("errorCode");
        IntegerOptions errorCodeOptions = new IntegerOptions();
        errorCodeOptions.setTag(4);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeOptions.build()).build();
    }
}
