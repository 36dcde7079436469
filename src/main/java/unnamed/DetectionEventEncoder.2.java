package unnamed;

public final class DetectionEventEncoder implements Encoder {

  public static final DetectionEventEncoder INSTANCE = new DetectionEventEncoder();

  @Override
  public final void encode(Object value, Object context) {
    NullChecker.check(value);
    EncoderContext objectEncoderContext = (EncoderContext) context;
    throw null;
  }

  // Field descriptors with their numeric tags.
  static {
    FieldDescriptor.FieldBuilder inferenceBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
    ValueBuilder inferenceTag = new ValueBuilder();
    inferenceTag.tag(1);
    inferenceBuilder.withProperty(inferenceTag.build()).build();
    FieldDescriptor.FieldBuilder optionsBuilder = FieldDescriptor.builder("detectorOptions");
    ValueBuilder optionsTag = new ValueBuilder();
    optionsTag.tag(2);
    optionsBuilder.withProperty(optionsTag.build()).build();
    FieldDescriptor.FieldBuilder imageInfoBuilder = FieldDescriptor.builder("imageInfo");
    ValueBuilder imageInfoTag = new ValueBuilder();
    imageInfoTag.tag(3);
    imageInfoBuilder.withProperty(imageInfoTag.build()).build();
    FieldDescriptor.FieldBuilder facesBuilder = FieldDescriptor.builder("detectedFaces");
    ValueBuilder facesTag = new ValueBuilder();
    facesTag.tag(4);
    facesBuilder.withProperty(facesTag.build()).build();
  }
}
