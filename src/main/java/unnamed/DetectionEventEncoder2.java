package unnamed;

public final class DetectionEventEncoder2 implements Configurator {
    public static final DetectionEventEncoder2 INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    static {
        DetectionEventEncoder2 detectionEventEncoder2 = new DetectionEventEncoder2();
        INSTANCE = detectionEventEncoder2;
        FieldDescriptor.FieldBuilder errorCode = FieldDescriptor.of("errorCode");
        OptionBuilder build = new OptionBuilder();
        build.tag(1);
        errorCode.withOption(build.build()).build();
        FieldDescriptor.FieldBuilder imageInfo = FieldDescriptor.of("imageInfo");
        OptionBuilder build2 = new OptionBuilder();
        build2.tag(2);
        imageInfo.withOption(build2.build()).build();
        FieldDescriptor.FieldBuilder isColdCall = FieldDescriptor.of("isColdCall");
        OptionBuilder build3 = new OptionBuilder();
        build3.tag(3);
        isColdCall.withOption(build3.build()).build();
    }
}
