package unnamed;

public final class DetectionTypeEncoder implements ValueEncoder
{
    public static final DetectionTypeEncoder INSTANCE = new DetectionTypeEncoder();

    // The field spec is built here but not kept.
    static {
        FieldSpec.Builder detectionType = FieldSpec.builder("detectionType");
        ProtoDescriptorBuilder detectionTypeTag = new ProtoDescriptorBuilder();
        detectionTypeTag.setTag(1);
        detectionType.withAnnotation(detectionTypeTag.build()).build();
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        NullChecker.checkNotNull(o);
        final EncoderContext encoderContext = (EncoderContext) o2;
        throw null;
    }
}
