package unnamed;

public final class ErrorCodeEncoder implements Configurator {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    // Builds the errorCode field descriptor; the result is not kept.
    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        ValueBuilder valueBuilder = new ValueBuilder();
        valueBuilder.tag(1);
        builder.withProperty(valueBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        CastCheck.check(value);
        EncoderContext objectEncoderContext = (EncoderContext) context;
        throw null;
    }
}
