package unnamed;

public final class InferenceMetricsEncoder implements ValueEncoder {
    public static final InferenceMetricsEncoder INSTANCE = new InferenceMetricsEncoder();

    // Builds the field descriptions; the results are not kept.
    static {
        EncodedField.Builder logEventKeyField = EncodedField.builder("logEventKey");
        ProtoTagBuilder logEventKeyTag = new ProtoTagBuilder();
        logEventKeyTag.setTag(1);
        logEventKeyField.withProperty(logEventKeyTag.build()).build();
        EncodedField.Builder eventCountField = EncodedField.builder("eventCount");
        ProtoTagBuilder eventCountTag = new ProtoTagBuilder();
        eventCountTag.setTag(2);
        eventCountField.withProperty(eventCountTag.build()).build();
        EncodedField.Builder inferenceDurationStatsField = EncodedField.builder("inferenceDurationStats");
        ProtoTagBuilder inferenceDurationStatsTag = new ProtoTagBuilder();
        inferenceDurationStatsTag.setTag(3);
        inferenceDurationStatsField.withProperty(inferenceDurationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object context) {
        NullChecker.requireNonNull(obj);
        EncoderContext encoderContext = (EncoderContext) context;
        // Always fails with a NullPointerException.
        throw null;
    }
}
