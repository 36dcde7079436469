package unnamed;

public final class ShadowRemovalEncoder implements Configurator {
    public static final ShadowRemovalEncoder INSTANCE = new ShadowRemovalEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("shadowRemovalType");
        ValueBuilder eventBuilder = new ValueBuilder();
        eventBuilder.setTag(1);
        builder.withProperty(eventBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        EncoderContext enc = (EncoderContext) context;
        throw null;
    }
}
