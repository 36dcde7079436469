package unnamed;

public final class RecognitionStrategyConfigEncoder implements Configurator {
    public static final RecognitionStrategyConfigEncoder INSTANCE = new RecognitionStrategyConfigEncoder();

    static {
        FieldDescriptor.Builder handwritingBuilder = FieldDescriptor.builder("handwritingRecognitionStrategy");
        ProtoTagBuilder handwritingTag = new ProtoTagBuilder();
        handwritingTag.tag(1);
        handwritingBuilder.withProperty(handwritingTag.build()).build();
        FieldDescriptor.Builder schedulingBuilder = FieldDescriptor.builder("recognitionSchedulingStrategy");
        ProtoTagBuilder schedulingTag = new ProtoTagBuilder();
        schedulingTag.tag(2);
        schedulingBuilder.withProperty(schedulingTag.build()).build();
    }

    @Override
    public final void configure(Object obj, Object obj2) {
        NullChecker.checkNotNull(obj);
        IEncoderContext encoderContext = (IEncoderContext) obj2;
        throw null;
    }
}
