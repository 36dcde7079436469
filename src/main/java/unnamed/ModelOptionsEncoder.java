package unnamed;

public final class ModelOptionsEncoder implements ValueEncoder {
    public static final ModelOptionsEncoder INSTANCE = new ModelOptionsEncoder();

    // Encoding these options is unsupported: after the checks this always throws.
    @Override
    public final void encodeOptions(Object obj, Object obj2) {
        NullChecker.checkNotNull(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    static {
        EncodedField.FieldBuilder forName = EncodedField.of("maxLabels");
        OptionBuilder optionBuilder = new OptionBuilder();
        optionBuilder.tag(1);
        forName.option(optionBuilder.build()).build();

        EncodedField.FieldBuilder forName2 = EncodedField.of("confidenceThreshold");
        OptionBuilder optionBuilder2 = new OptionBuilder();
        optionBuilder2.tag(2);
        forName2.option(optionBuilder2.build()).build();

        EncodedField.FieldBuilder forName3 = EncodedField.of("customLocalModelOptions");
        OptionBuilder optionBuilder3 = new OptionBuilder();
        optionBuilder3.tag(3);
        forName3.option(optionBuilder3.build()).build();
    }
}
