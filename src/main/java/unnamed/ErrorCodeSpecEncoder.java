package unnamed;

public final class ErrorCodeSpecEncoder implements it2 {
    public static final ErrorCodeSpecEncoder INSTANCE = new ErrorCodeSpecEncoder();

    static {
        ValueBuilder valueBuilder = new ValueBuilder();
        valueBuilder.setTag(1);
        FieldDescriptor.a("errorCode").b(valueBuilder.build()).a();
    }

    @Override
    public final void a(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
