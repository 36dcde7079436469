package unnamed;

public final class SegmentationEventEncoder implements ObjectEncoder {
	public static final SegmentationEventEncoder INSTANCE = new SegmentationEventEncoder();

	static {
		final FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
		final ProtoDescriptorBuilder errorCodeProperty = new ProtoDescriptorBuilder();
		errorCodeProperty.withTag(1);
		errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
		final FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
		final ProtoDescriptorBuilder durationMsProperty = new ProtoDescriptorBuilder();
		durationMsProperty.withTag(2);
		durationMsBuilder.withProperty(durationMsProperty.build()).build();
		final FieldDescriptor.Builder subjectSegmenterOptionsBuilder = FieldDescriptor.builder("subjectSegmenterOptions");
		final ProtoDescriptorBuilder subjectSegmenterOptionsProperty = new ProtoDescriptorBuilder();
		subjectSegmenterOptionsProperty.withTag(3);
		subjectSegmenterOptionsBuilder.withProperty(subjectSegmenterOptionsProperty.build()).build();
	}

	@Override
	public final void encode(final Object value, final Object context) {
		NullChecker.checkNotNull(value);
		final ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
		throw null;
	}
}
