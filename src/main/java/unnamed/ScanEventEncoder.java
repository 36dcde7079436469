package unnamed;

public final class ScanEventEncoder implements ObjectEncoder {

    public static final ScanEventEncoder INSTANCE = new ScanEventEncoder();

    static {
        FieldDescriptor.Builder errorCodeField = FieldDescriptor.builder("errorCode");
        ProtoDescriptorBuilder errorCodeTag = new ProtoDescriptorBuilder();
        errorCodeTag.setTag(1);
        errorCodeField.withProperty(errorCodeTag.build()).build();
        FieldDescriptor.Builder hasResultField = FieldDescriptor.builder("hasResult");
        ProtoDescriptorBuilder hasResultTag = new ProtoDescriptorBuilder();
        hasResultTag.setTag(2);
        hasResultField.withProperty(hasResultTag.build()).build();
        FieldDescriptor.Builder isColdCallField = FieldDescriptor.builder("isColdCall");
        ProtoDescriptorBuilder isColdCallTag = new ProtoDescriptorBuilder();
        isColdCallTag.setTag(3);
        isColdCallField.withProperty(isColdCallTag.build()).build();
        FieldDescriptor.Builder imageInfoField = FieldDescriptor.builder("imageInfo");
        ProtoDescriptorBuilder imageInfoTag = new ProtoDescriptorBuilder();
        imageInfoTag.setTag(4);
        imageInfoField.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.Builder recognizerOptionsField = FieldDescriptor.builder("recognizerOptions");
        ProtoDescriptorBuilder recognizerOptionsTag = new ProtoDescriptorBuilder();
        recognizerOptionsTag.setTag(5);
        recognizerOptionsField.withProperty(recognizerOptionsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
