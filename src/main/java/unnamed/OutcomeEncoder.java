package unnamed;

public final class OutcomeEncoder implements Configurator {
    public static final OutcomeEncoder INSTANCE = new OutcomeEncoder();
    public static final FieldDescriptor OK_DESCRIPTOR;
    public static final FieldDescriptor RESULT_DESCRIPTOR;

    @Override
    public final void encode(Object obj, Object obj2) {
        TypeGuard.check(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }

    static {
        FieldDescriptor.FieldBuilder fieldBuilder = FieldDescriptor.builder("result");
        IntegerOptions options = new IntegerOptions();
        options.tag(1);
        RESULT_DESCRIPTOR = fieldBuilder.withProperty(options.build()).build();
        FieldDescriptor.FieldBuilder fieldBuilder2 = FieldDescriptor.builder("ok");
        IntegerOptions options2 = new IntegerOptions();
        options2.tag(2);
        OK_DESCRIPTOR = fieldBuilder2.withProperty(options2.build()).build();
    }
}
