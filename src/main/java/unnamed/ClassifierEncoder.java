package unnamed;

public final class ClassifierEncoder implements Configurator {
    public static final ClassifierEncoder INSTANCE;
    public static final FieldDescriptor MAX_RESULTS_DESCRIPTOR;
    public static final FieldDescriptor MODEL_TYPE_DESCRIPTOR;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    static {
        ClassifierEncoder classifierEncoder = new ClassifierEncoder();
        INSTANCE = classifierEncoder;
        FieldDescriptor.FieldBuilder maxResults = FieldDescriptor.of("maxResults");
        IntegerOptions build = new IntegerOptions();
        build.tag(1);
        MAX_RESULTS_DESCRIPTOR = maxResults.withOption(build.build()).build();
        FieldDescriptor.FieldBuilder maxResults2 = FieldDescriptor.of("modelType");
        IntegerOptions build2 = new IntegerOptions();
        build2.tag(2);
        MODEL_TYPE_DESCRIPTOR = maxResults2.withOption(build2.build()).build();
    }
}
