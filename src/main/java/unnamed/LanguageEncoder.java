package unnamed;

public final class LanguageEncoder implements Configurator {
    public static final LanguageEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    static {
        LanguageEncoder languageEncoder = new LanguageEncoder();
        INSTANCE = languageEncoder;
        FieldDescriptor.FieldBuilder language = FieldDescriptor.of("language");
        OptionBuilder build = new OptionBuilder();
        build.tag(1);
        language.withOption(build.build()).build();
        FieldDescriptor.FieldBuilder inferenceCommonLogEvent = FieldDescriptor.of("inferenceCommonLogEvent");
        OptionBuilder build2 = new OptionBuilder();
        build2.tag(2);
        inferenceCommonLogEvent.withOption(build2.build()).build();
    }
}
