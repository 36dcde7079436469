package unnamed;

public final class ErrorEventEncoder implements ObjectEncoder {
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    static {
        FieldDescriptor.Builder fieldBuilder = FieldDescriptor.builder("errorCode");
        OptionBuilder builder = new OptionBuilder();
        builder.tag(1);
        fieldBuilder.withProperty(builder.build()).build();
        fieldBuilder = FieldDescriptor.builder("durationMs");
        builder = new OptionBuilder();
        builder.tag(2);
        fieldBuilder.withProperty(builder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.checkNotNull(obj);
        ObjectEncoderContext encoder = (ObjectEncoderContext) obj2;
        throw null;
    }
}
