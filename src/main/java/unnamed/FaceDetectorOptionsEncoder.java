package unnamed;

public final class FaceDetectorOptionsEncoder implements Configurator {
    public static final FaceDetectorOptionsEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    static {
        FaceDetectorOptionsEncoder faceDetectorOptionsEncoder = new FaceDetectorOptionsEncoder();
        INSTANCE = faceDetectorOptionsEncoder;
        FieldDescriptor.FieldBuilder mode = FieldDescriptor.of("mode");
        ValueBuilder build = new ValueBuilder();
        build.tag(1);
        mode.withOption(build.build()).build();
        FieldDescriptor.FieldBuilder landmark = FieldDescriptor.of("landmark");
        ValueBuilder build2 = new ValueBuilder();
        build2.tag(2);
        landmark.withOption(build2.build()).build();
        FieldDescriptor.FieldBuilder classification = FieldDescriptor.of("classification");
        ValueBuilder build3 = new ValueBuilder();
        build3.tag(3);
        classification.withOption(build3.build()).build();
        FieldDescriptor.FieldBuilder prominentFaceOnly = FieldDescriptor.of("prominentFaceOnly");
        ValueBuilder build4 = new ValueBuilder();
        build4.tag(4);
        prominentFaceOnly.withOption(build4.build()).build();
        FieldDescriptor.FieldBuilder tracking = FieldDescriptor.of("tracking");
        ValueBuilder build5 = new ValueBuilder();
        build5.tag(5);
        tracking.withOption(build5.build()).build();
        FieldDescriptor.FieldBuilder minFaceSize = FieldDescriptor.of("minFaceSize");
        ValueBuilder build6 = new ValueBuilder();
        build6.tag(6);
        minFaceSize.withOption(build6.build()).build();
    }
}
