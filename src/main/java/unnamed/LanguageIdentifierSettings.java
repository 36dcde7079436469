package unnamed;

public final class LanguageIdentifierSettings implements ValueEncoder {
    public static final LanguageIdentifierSettings INSTANCE = new LanguageIdentifierSettings();
    public static final EncodedField identifyLanguageConfidenceThresholdOption;
    public static final EncodedField identifyAllLanguagesConfidenceThresholdOption;
    public static final EncodedField confidenceThresholdOption;

    static {
        EncodedField.Builder identifyLanguageBuilder = EncodedField.builder("identifyLanguageConfidenceThreshold");
        IntegerOptions identifyLanguageOptions = new IntegerOptions();
        identifyLanguageOptions.setTag(1);
        identifyLanguageConfidenceThresholdOption = identifyLanguageBuilder.withProperty(identifyLanguageOptions.build()).build();
        EncodedField.Builder identifyAllLanguagesBuilder = EncodedField.builder("identifyAllLanguagesConfidenceThreshold");
        IntegerOptions identifyAllLanguagesOptions = new IntegerOptions();
        identifyAllLanguagesOptions.setTag(2);
        identifyAllLanguagesConfidenceThresholdOption = identifyAllLanguagesBuilder.withProperty(identifyAllLanguagesOptions.build()).build();
        EncodedField.Builder confidenceBuilder = EncodedField.builder("confidenceThreshold");
        IntegerOptions confidenceOptions = new IntegerOptions();
        confidenceOptions.setTag(3);
        confidenceThresholdOption = confidenceBuilder.withProperty(confidenceOptions.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        ObjectHelper.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
