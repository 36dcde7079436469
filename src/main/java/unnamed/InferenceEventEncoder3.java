package unnamed;

public final class InferenceEventEncoder3 implements ObjectEncoder
{
    public static final InferenceEventEncoder3 INSTANCE = new InferenceEventEncoder3();

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext)obj2;
        // Always fails with a NullPointerException.
        throw null;
    }

    static {
        FieldDescriptor.Builder fieldBuilder = FieldDescriptor.builder("logEventKey");
        ValueBuilder vb = new ValueBuilder();
        vb.tag(1);
        fieldBuilder.withProperty(vb.build()).build();
        FieldDescriptor.Builder fieldBuilder1 = FieldDescriptor.builder("eventCount");
        ValueBuilder vb1 = new ValueBuilder();
        vb1.tag(2);
        fieldBuilder1.withProperty(vb1.build()).build();
        FieldDescriptor.Builder fieldBuilder2 = FieldDescriptor.builder("inferenceDurationStats");
        ValueBuilder vb2 = new ValueBuilder();
        vb2.tag(3);
        fieldBuilder2.withProperty(vb2.build()).build();
    }
}
