package unnamed;

public final class ProtoReportEncoder implements Encoder {

    public static final ProtoReportEncoder INSTANCE = new ProtoReportEncoder();

    public static final FieldDescriptor NAME_DESCRIPTOR;
    public static final FieldDescriptor STAGES_DESCRIPTOR;
    public static final FieldDescriptor RUN_MINI_BENCHMARK_DESCRIPTOR;

    static {
        FieldDescriptor.Builder nameBuilder = FieldDescriptor.of("name");
        OptionsBuilder nameOptions = new OptionsBuilder();
        nameOptions.setValue(1);
        NAME_DESCRIPTOR = nameBuilder.withOptions(nameOptions.build()).build();
        FieldDescriptor.Builder stagesBuilder = FieldDescriptor.of("stages");
        OptionsBuilder stagesOptions = new OptionsBuilder();
        stagesOptions.setValue(2);
        STAGES_DESCRIPTOR = stagesBuilder.withOptions(stagesOptions.build()).build();
        FieldDescriptor.Builder runMiniBenchmarkBuilder = FieldDescriptor.of("runMiniBenchmark");
        OptionsBuilder runMiniBenchmarkOptions = new OptionsBuilder();
        runMiniBenchmarkOptions.setValue(3);
        RUN_MINI_BENCHMARK_DESCRIPTOR = runMiniBenchmarkBuilder.withOptions(runMiniBenchmarkOptions.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        Preconditions.checkNotNull(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
