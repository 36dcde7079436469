package unnamed;

public final class DetectionEventEncoder implements Configurator {
    public static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        ValueBuilder eventBuilder = new ValueBuilder();
        eventBuilder.setTag(1);
        builder.withProperty(eventBuilder.build()).build();

        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("isColdCall");
        ValueBuilder eventBuilder2 = new ValueBuilder();
        eventBuilder2.setTag(2);
        builder2.withProperty(eventBuilder2.build()).build();

        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("imageInfo");
        ValueBuilder eventBuilder3 = new ValueBuilder();
        eventBuilder3.setTag(3);
        builder3.withProperty(eventBuilder3.build()).build();

        FieldDescriptor.Builder builder4 = FieldDescriptor.builder("detectorOptions");
        ValueBuilder eventBuilder4 = new ValueBuilder();
        eventBuilder4.setTag(4);
        builder4.withProperty(eventBuilder4.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        EncoderContext enc = (EncoderContext) context;
        throw null;
    }
}
