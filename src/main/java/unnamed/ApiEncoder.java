package unnamed;

public final class ApiEncoder implements ObjectEncoder
{
    public static final ApiEncoder INSTANCE = new ApiEncoder();

    static {
        FieldDescriptor.Builder apiBuilder = FieldDescriptor.builder("api");
        OptionBuilder apiTag = new OptionBuilder();
        apiTag.tag(1);
        apiBuilder.withProperty(apiTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext)obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
