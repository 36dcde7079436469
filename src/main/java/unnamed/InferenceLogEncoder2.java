package unnamed;

public final class InferenceLogEncoder2 implements ValueEncoder {
    public static final InferenceLogEncoder2 INSTANCE = new InferenceLogEncoder2();

    // The field specs are built here but not kept.
    static {
        FieldSpec.Builder inferenceCommonLogEvent = FieldSpec.builder("inferenceCommonLogEvent");
        ProtoDescriptorBuilder inferenceCommonLogEventTag = new ProtoDescriptorBuilder();
        inferenceCommonLogEventTag.setTag(1);
        inferenceCommonLogEvent.withAnnotation(inferenceCommonLogEventTag.build()).build();
        FieldSpec.Builder options = FieldSpec.builder("options");
        ProtoDescriptorBuilder optionsTag = new ProtoDescriptorBuilder();
        optionsTag.setTag(2);
        options.withAnnotation(optionsTag.build()).build();
        FieldSpec.Builder imageInfo = FieldSpec.builder("imageInfo");
        ProtoDescriptorBuilder imageInfoTag = new ProtoDescriptorBuilder();
        imageInfoTag.setTag(3);
        imageInfo.withAnnotation(imageInfoTag.build()).build();
    }

    @Override
    public final void encode(final Object value, final Object context) {
        NullChecker.checkNotNull(value);
        final EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
