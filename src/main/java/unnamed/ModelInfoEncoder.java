package unnamed;

public final class ModelInfoEncoder implements FieldEncoder {
    public static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();

    static {
        FieldInfo.Builder typeField = FieldInfo.builder("modelType");
        OptionBuilder builder = new OptionBuilder();
        builder.setTag(1);
        typeField.withProperty(builder.build()).build();
        FieldInfo.Builder downloadedField = FieldInfo.builder("isDownloaded");
        OptionBuilder builder2 = new OptionBuilder();
        builder2.setTag(2);
        downloadedField.withProperty(builder2.build()).build();
        FieldInfo.Builder nameField = FieldInfo.builder("modelName");
        OptionBuilder builder3 = new OptionBuilder();
        builder3.setTag(3);
        nameField.withProperty(builder3.build()).build();
    }

    @Override
    public final void encode(Object value, Object context) {
        NullChecker.check(value);
        EncoderContext encoderContext = (EncoderContext) context;
        throw null;
    }
}
