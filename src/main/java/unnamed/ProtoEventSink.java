package unnamed;

public final class ProtoEventSink implements EventEncoder {
        public static final ProtoEventSink INSTANCE = new ProtoEventSink();

        // the descriptors are built but not kept
        static {
            FieldDescriptor.Builder xBuilder = FieldDescriptor.builder("x");
            WireAnnotations xAnnotation = new WireAnnotations();
            xAnnotation.tag(1);
            xBuilder.withProperty(xAnnotation.build()).build();
            FieldDescriptor.Builder yBuilder = FieldDescriptor.builder("y");
            WireAnnotations yAnnotation = new WireAnnotations();
            yAnnotation.tag(2);
            yBuilder.withProperty(yAnnotation.build()).build();
        }

        @Override
        public final void encode(Object obj, Object jt) {
            NullChecker.check(obj);
            EncoderContext context = (EncoderContext) jt;
            throw null;
        }
}
