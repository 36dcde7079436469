package unnamed;

public final class InferenceStatsEncoder implements Configurator {
    public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

    // The descriptors are built but not kept.
    static {
        FieldDescriptor.FieldBuilder keyBuilder = FieldDescriptor.builder("logEventKey");
        OptionBuilder optionBuilder = new OptionBuilder();
        optionBuilder.tag(1);
        keyBuilder.withProperty(optionBuilder.build()).build();
        FieldDescriptor.FieldBuilder countBuilder = FieldDescriptor.builder("eventCount");
        OptionBuilder optionBuilder2 = new OptionBuilder();
        optionBuilder2.tag(2);
        countBuilder.withProperty(optionBuilder2.build()).build();
        FieldDescriptor.FieldBuilder statsBuilder = FieldDescriptor.builder("inferenceDurationStats");
        OptionBuilder optionBuilder3 = new OptionBuilder();
        optionBuilder3.tag(3);
        statsBuilder.withProperty(optionBuilder3.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
