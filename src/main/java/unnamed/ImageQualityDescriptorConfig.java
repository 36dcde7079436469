package unnamed;

public final class ImageQualityDescriptorConfig implements Configurator {
   public static final ImageQualityDescriptorConfig INSTANCE = new ImageQualityDescriptorConfig();

   @Override
   public final void encode(Object value, Object context) {
      NullChecker.check(value);
      EncoderContext encoderContext = (EncoderContext)context;
      throw null;
   }

   static {
      FieldSpec.FieldBuilder fieldBuilder = FieldSpec.builder("inferenceCommonLogEvent");
      OptionBuilder optionBuilder = new OptionBuilder();
      optionBuilder.tag(1);
      fieldBuilder.withProperty(optionBuilder.build()).build();
      FieldSpec.FieldBuilder fieldBuilder4 = FieldSpec.builder("options");
      OptionBuilder optionBuilder2 = new OptionBuilder();
      optionBuilder2.tag(2);
      fieldBuilder4.withProperty(optionBuilder2.build()).build();
      FieldSpec.FieldBuilder fieldBuilder7 = FieldSpec.builder("imageInfo");
      OptionBuilder optionBuilder3 = new OptionBuilder();
      optionBuilder3.tag(3);
      fieldBuilder7.withProperty(optionBuilder3.build()).build();
      FieldSpec.FieldBuilder fieldBuilder10 = FieldSpec.builder("imageQualityScores");
      OptionBuilder optionBuilder4 = new OptionBuilder();
      optionBuilder4.tag(4);
      fieldBuilder10.withProperty(optionBuilder4.build()).build();
   }
}
