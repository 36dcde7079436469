/*
 * Firebase ObjectEncoder singleton whose static initializer builds three protobuf field
 * descriptors: errorCode with tag 1, durationMs with tag 2 and subjectSegmenterOptions with tag 3.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class SegmentationEventEncoder implements ObjectEncoder {
	public static final SegmentationEventEncoder INSTANCE = new SegmentationEventEncoder();

	static {
		// Each field follows the same steps: a named builder, an AtProtobuf carrying the tag, then
		// build with that property attached.
		final FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
		final AtProtobuf errorCodeProperty = new AtProtobuf();
		errorCodeProperty.tag(1);
		errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
		final FieldDescriptor.Builder durationMsBuilder = FieldDescriptor.builder("durationMs");
		final AtProtobuf durationMsProperty = new AtProtobuf();
		durationMsProperty.tag(2);
		durationMsBuilder.withProperty(durationMsProperty.build()).build();
		final FieldDescriptor.Builder subjectSegmenterOptionsBuilder = FieldDescriptor.builder("subjectSegmenterOptions");
		final AtProtobuf subjectSegmenterOptionsProperty = new AtProtobuf();
		subjectSegmenterOptionsProperty.tag(3);
		subjectSegmenterOptionsBuilder.withProperty(subjectSegmenterOptionsProperty.build()).build();
	}

	@Override
	public final void encode(final Object value, final Object context) {
		// The value passes through NullChecker.check before the context is cast to
		// ObjectEncoderContext.
		NullChecker.check(value);
		final ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
		throw null;
	}
}
