package unnamed;

public final class InferenceEventEncoderConfig implements Configurator {
    public static final InferenceEventEncoderConfig INSTANCE =  new InferenceEventEncoderConfig();

    static {
        FieldDescriptor.Builder inferenceCommonLogEventBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        ProtoDescriptorBuilder inferenceCommonLogEventTag = new ProtoDescriptorBuilder();
        inferenceCommonLogEventTag.setTag(1);
        inferenceCommonLogEventBuilder.withProperty(inferenceCommonLogEventTag.build()).build();
        FieldDescriptor.Builder optionsBuilder = FieldDescriptor.builder("options");
        ProtoDescriptorBuilder optionsTag = new ProtoDescriptorBuilder();
        optionsTag.setTag(2);
        optionsBuilder.withProperty(optionsTag.build()).build();
        FieldDescriptor.Builder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
        ProtoDescriptorBuilder imageInfoTag = new ProtoDescriptorBuilder();
        imageInfoTag.setTag(3);
        imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    }

    public InferenceEventEncoderConfig() {
    }

    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        EncoderContext encoder = (EncoderContext) context;
        throw null;
    }
}
