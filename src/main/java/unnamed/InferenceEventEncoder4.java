package unnamed;

public final class InferenceEventEncoder4 implements ValueEncoder {

    public static final InferenceEventEncoder4 INSTANCE = new InferenceEventEncoder4();

    static {
        FieldSpec.Builder eventBuilder = FieldSpec.a("inferenceCommonLogEvent");
        TagAnnotationBuilder eventTag = new TagAnnotationBuilder();
        eventTag.a(1);
        eventBuilder.b(eventTag.b()).a();
        FieldSpec.Builder optionsBuilder = FieldSpec.a("options");
        TagAnnotationBuilder optionsTag = new TagAnnotationBuilder();
        optionsTag.a(2);
        optionsBuilder.b(optionsTag.b()).a();
        FieldSpec.Builder imageInfoBuilder = FieldSpec.a("imageInfo");
        TagAnnotationBuilder imageInfoTag = new TagAnnotationBuilder();
        imageInfoTag.a(3);
        imageInfoBuilder.b(imageInfoTag.b()).a();
    }

    @Override
    public final void a(Object object, Object object2) {
        NullChecker.a(object);
        EncoderContext encoderContext = (EncoderContext) object2;
        throw null;
    }
}
