package unnamed;

public final class LogEventEncoder implements Configurator {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        TypeGuard.check(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }

    static {
        // the descriptors are built but not kept
        FieldDescriptor.FieldBuilder fieldBuilder = FieldDescriptor.builder("logEventKey");
        ProtoTagOptions options = new ProtoTagOptions();
        options.tag(1);
        fieldBuilder.withProperty(options.build()).build();
        FieldDescriptor.FieldBuilder fieldBuilder2 = FieldDescriptor.builder("eventCount");
        ProtoTagOptions options2 = new ProtoTagOptions();
        options2.tag(2);
        fieldBuilder2.withProperty(options2.build()).build();
        FieldDescriptor.FieldBuilder fieldBuilder3 = FieldDescriptor.builder("inferenceDurationStats");
        ProtoTagOptions options3 = new ProtoTagOptions();
        options3.tag(3);
        fieldBuilder3.withProperty(options3.build()).build();
    }
}
