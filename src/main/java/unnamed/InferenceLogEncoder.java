package unnamed;

public final class InferenceLogEncoder implements Configurator {
  public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

  static {
    FieldDescriptor.Builder inferenceCommonLogEvent = FieldDescriptor.builder("inferenceCommonLogEvent");
    OptionBuilder inferenceCommonLogEventOptions = new OptionBuilder();
    inferenceCommonLogEventOptions.tag(1);
    inferenceCommonLogEvent.withProperty(inferenceCommonLogEventOptions.build()).build();
    FieldDescriptor.Builder options = FieldDescriptor.builder("options");
    OptionBuilder optionsOptions = new OptionBuilder();
    optionsOptions.tag(2);
    options.withProperty(optionsOptions.build()).build();
    FieldDescriptor.Builder imageInfo = FieldDescriptor.builder("imageInfo");
    OptionBuilder imageInfoOptions = new OptionBuilder();
    imageInfoOptions.tag(3);
    imageInfo.withProperty(imageInfoOptions.build()).build();
  }

  @Override
  public final void encode(Object value, Object dataEncoder) {
    NullChecker.check(value);
    EncoderContext encoderContext = (EncoderContext) dataEncoder;
    // Always fails with a NullPointerException.
    throw null;
  }
}
