package unnamed;

public final class ErrorCodeEncoder4 implements it2 {
    public static final ErrorCodeEncoder4 INSTANCE = new ErrorCodeEncoder4();

    static {
        OptionBuilder optionBuilder = new OptionBuilder();
        optionBuilder.setTag(1);
        FieldDescriptor.a("options").b(optionBuilder.build()).a();
        OptionBuilder optionBuilder2 = new OptionBuilder();
        optionBuilder2.setTag(2);
        FieldDescriptor.a("errorCode").b(optionBuilder2.build()).a();
    }

    @Override
    public final void a(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
