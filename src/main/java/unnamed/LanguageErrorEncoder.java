package unnamed;

public final class LanguageErrorEncoder implements ObjectEncoder
{
    public static final LanguageErrorEncoder INSTANCE = new LanguageErrorEncoder();

    static {
        FieldDescriptor.Builder languageBuilder = FieldDescriptor.builder("language");
        ProtoDescriptorBuilder languageTag = new ProtoDescriptorBuilder();
        languageTag.tag(1);
        languageBuilder.withProperty(languageTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        ProtoDescriptorBuilder errorCodeTag = new ProtoDescriptorBuilder();
        errorCodeTag.tag(2);
        errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2)
    {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext)obj2;
        // Always fails with a NullPointerException.
        throw null;
    }
}
