package unnamed;

public final class ErrorEventEncoder3 implements ObjectEncoder {
	public static final ErrorEventEncoder3 INSTANCE = new ErrorEventEncoder3();

	static {
		final FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
		final ProtoDescriptorBuilder errorCodeProperty = new ProtoDescriptorBuilder();
		errorCodeProperty.withTag(1);
		errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
	}

	@Override
	public final void encode(final Object value, final Object context) {
		NullChecker.checkNotNull(value);
		final ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
		throw null;
	}
}
