package unnamed;

public final class ErrorEventEncoder4 implements ValueEncoder {

    public static final ErrorEventEncoder4 INSTANCE = new ErrorEventEncoder4();

    static {
        FieldSpec.Builder optionsBuilder = FieldSpec.a("options");
        ProtobufTagBuilder optionsTag = new ProtobufTagBuilder();
        optionsTag.a(1);
        optionsBuilder.b(optionsTag.b()).a();
        FieldSpec.Builder errorCodeBuilder = FieldSpec.a("errorCode");
        ProtobufTagBuilder errorCodeTag = new ProtobufTagBuilder();
        errorCodeTag.a(2);
        errorCodeBuilder.b(errorCodeTag.b()).a();
    }

    @Override
    public final void a(Object object, Object object2) {
        NullChecker.a(object);
        EncoderContext encoderContext = (EncoderContext) object2;
        throw null;
    }
}
