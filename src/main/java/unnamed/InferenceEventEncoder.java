package unnamed;

public final class InferenceEventEncoder implements it2 {
    public static final InferenceEventEncoder INSTANCE = new InferenceEventEncoder();

    @Override
    public final void a(Object obj, Object obj2) {
        o5.a(obj);
        jt2 encoderContext = (jt2) obj2;
        throw null;
    }

    static {
        v81.b logEventKeyField = v81.a("logEventKey");
        ew7 logEventKeyProto = new ew7();
        logEventKeyProto.a(1);
        logEventKeyField.b(logEventKeyProto.b()).a();
        v81.b eventCountField = v81.a("eventCount");
        ew7 eventCountProto = new ew7();
        eventCountProto.a(2);
        eventCountField.b(eventCountProto.b()).a();
        v81.b inferenceDurationStatsField = v81.a("inferenceDurationStats");
        ew7 inferenceDurationStatsProto = new ew7();
        inferenceDurationStatsProto.a(3);
        inferenceDurationStatsField.b(inferenceDurationStatsProto.b()).a();
    }
}
