package unnamed;

public final class LogEventEncoderConfig implements ValueEncoder {
    public static final LogEventEncoderConfig instance;

    @Override
    public final void encode(final Object value, final Object target) {
        NullChecker.check(value);
        final EncoderContext context = (EncoderContext) target;
        throw null;
    }

    static {
        LogEventEncoderConfig encoder;
        encoder = new LogEventEncoderConfig();
        FieldInfo.Builder builder;
        builder = FieldInfo.builder("inferenceCommonLogEvent");
        ProtoDescriptorBuilder builder1;
        builder1 = new ProtoDescriptorBuilder();
        builder1.tag(1);
        builder.withProperty(builder1.build()).build();
        builder = FieldInfo.builder("imageInfo");
        builder1 = new ProtoDescriptorBuilder();
        builder1.tag(2);
        builder.withProperty(builder1.build()).build();
        builder = FieldInfo.builder("errorCode");
        builder1 = new ProtoDescriptorBuilder();
        builder1.tag(3);
        builder.withProperty(builder1.build()).build();
        builder = FieldInfo.builder("params");
        builder1 = new ProtoDescriptorBuilder();
        builder1.tag(4);
        builder.withProperty(builder1.build()).build();
        instance = encoder;
    }
}
