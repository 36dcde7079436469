package unnamed;

public final class DetectionResultEncoder implements Configurator {
    public static final DetectionResultEncoder INSTANCE = new DetectionResultEncoder();

    static {
        FieldDescriptor.Builder errorCodeDescriptor = FieldDescriptor.builder("errorCode");
        ValueBuilder errorCodeOptionsBuilder = new ValueBuilder();
        errorCodeOptionsBuilder.setTag(1);
        errorCodeDescriptor.withProperty(errorCodeOptionsBuilder.build()).build();

        FieldDescriptor.Builder hasResultDescriptor = FieldDescriptor.builder("hasResult");
        ValueBuilder hasResultOptionsBuilder = new ValueBuilder();
        hasResultOptionsBuilder.setTag(2);
        hasResultDescriptor.withProperty(hasResultOptionsBuilder.build()).build();

        FieldDescriptor.Builder isColdCallDescriptor = FieldDescriptor.builder("isColdCall");
        ValueBuilder isColdCallOptionsBuilder = new ValueBuilder();
        isColdCallOptionsBuilder.setTag(3);
        isColdCallDescriptor.withProperty(isColdCallOptionsBuilder.build()).build();

        FieldDescriptor.Builder imageInfoDescriptor = FieldDescriptor.builder("imageInfo");
        ValueBuilder imageInfoOptionsBuilder = new ValueBuilder();
        imageInfoOptionsBuilder.setTag(4);
        imageInfoDescriptor.withProperty(imageInfoOptionsBuilder.build()).build();

        FieldDescriptor.Builder detectorOptionsDescriptor = FieldDescriptor.builder("detectorOptions");
        ValueBuilder detectorOptionsOptionsBuilder = new ValueBuilder();
        detectorOptionsOptionsBuilder.setTag(5);
        detectorOptionsDescriptor.withProperty(detectorOptionsOptionsBuilder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object encoderCtx) {
        NullChecker.check(obj);
        EncoderContext enc = (EncoderContext) encoderCtx;
        throw null;
    }
}
