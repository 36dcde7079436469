package unnamed;

public final class ErrorEventEncoder2 implements Configurator {
    public static final ErrorEventEncoder2 INSTANCE = new ErrorEventEncoder2();
    public static final FieldDescriptor OPTIONS;
    public static final FieldDescriptor EVENT_TYPE;
    public static final FieldDescriptor ERROR_CODE;

    static {
        FieldDescriptor.FieldBuilder optionsBuilder = FieldDescriptor.builder("options");
        IntTagBuilder tagBuilder = new IntTagBuilder();
        tagBuilder.tag(1);
        OPTIONS = optionsBuilder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.FieldBuilder eventTypeBuilder = FieldDescriptor.builder("eventType");
        IntTagBuilder tagBuilder2 = new IntTagBuilder();
        tagBuilder2.tag(2);
        EVENT_TYPE = eventTypeBuilder.withProperty(tagBuilder2.build()).build();
        FieldDescriptor.FieldBuilder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        IntTagBuilder tagBuilder3 = new IntTagBuilder();
        tagBuilder3.tag(3);
        ERROR_CODE = errorCodeBuilder.withProperty(tagBuilder3.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
