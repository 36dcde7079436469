package unnamed;

public final class RectEncoder implements Configurator {
    public static final RectEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    static {
        RectEncoder rectEncoder = new RectEncoder();
        INSTANCE = rectEncoder;
        FieldDescriptor.FieldBuilder width = FieldDescriptor.of("width");
        OptionBuilder build = new OptionBuilder();
        build.tag(1);
        width.withOption(build.build()).build();

        FieldDescriptor.FieldBuilder height = FieldDescriptor.of("height");
        OptionBuilder h = new OptionBuilder();
        h.tag(2);
        height.withOption(h.build()).build();

        FieldDescriptor.FieldBuilder startX = FieldDescriptor.of("startX");
        OptionBuilder start = new OptionBuilder();
        start.tag(3);
        startX.withOption(start.build()).build();

        FieldDescriptor.FieldBuilder startY = FieldDescriptor.of("startY");
        OptionBuilder startYx = new OptionBuilder();
        startYx.tag(4);
        startY.withOption(startYx.build()).build();
    }
}
