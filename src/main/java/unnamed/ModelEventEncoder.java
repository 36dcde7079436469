package unnamed;

public final class ModelEventEncoder implements ObjectEncoder {

    public static final ModelEventEncoder INSTANCE = new ModelEventEncoder();

    static {
        FieldDescriptor.Builder modelTypeField = FieldDescriptor.builder("modelType");
        OptionBuilder modelTypeTag = new OptionBuilder();
        modelTypeTag.setTag(1);
        modelTypeField.withProperty(modelTypeTag.build()).build();
        FieldDescriptor.Builder isSuccessfulField = FieldDescriptor.builder("isSuccessful");
        OptionBuilder isSuccessfulTag = new OptionBuilder();
        isSuccessfulTag.setTag(2);
        isSuccessfulField.withProperty(isSuccessfulTag.build()).build();
        FieldDescriptor.Builder modelNameField = FieldDescriptor.builder("modelName");
        OptionBuilder modelNameTag = new OptionBuilder();
        modelNameTag.setTag(3);
        modelNameField.withProperty(modelNameTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        NullChecker.check(obj);
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }
}
