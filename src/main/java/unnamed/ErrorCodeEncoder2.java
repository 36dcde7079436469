package unnamed;

public final class ErrorCodeEncoder2 implements ObjectEncoder {
    public static final FieldDescriptor DESCRIPTOR;
    public static final ErrorCodeEncoder2 INSTANCE = new ErrorCodeEncoder2();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.a("errorCode");
        IntegerOptions integerOptions = new IntegerOptions();
        integerOptions.tag(1);
        DESCRIPTOR = builder.withProperty(integerOptions.build()).a();
    }

    @Override // unnamed.ObjectEncoder
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
