package unnamed;

public final class RequestLogEncoder implements Configurator {
  public static final RequestLogEncoder INSTANCE = new RequestLogEncoder();

  static {
    FieldDescriptor.Builder requestBuilder = FieldDescriptor.builder("request");
    OptionBuilder requestOptions = new OptionBuilder();
    requestOptions.setTag(1);
    requestBuilder.withProperty(requestOptions.build()).build();
    FieldDescriptor.Builder resultBuilder = FieldDescriptor.builder("result");
    OptionBuilder resultOptions = new OptionBuilder();
    resultOptions.setTag(2);
    resultBuilder.withProperty(resultOptions.build()).build();
    FieldDescriptor.Builder durationBuilder = FieldDescriptor.builder("durationMs");
    OptionBuilder durationOptions = new OptionBuilder();
    durationOptions.setTag(3);
    durationBuilder.withProperty(durationOptions.build()).build();
  }

  @Override
  public final void encode(Object obj, Object encoderCtx) {
        NullChecker.check(obj);
        EncoderContext enc = (EncoderContext) encoderCtx;
        throw null;
  }
}
