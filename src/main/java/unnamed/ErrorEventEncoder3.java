/*
 * Firebase ObjectEncoder exposed as the INSTANCE singleton; its static initializer builds a field
 * descriptor named errorCode that carries protobuf tag 1.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class ErrorEventEncoder3 implements ObjectEncoder {
	public static final ErrorEventEncoder3 INSTANCE = new ErrorEventEncoder3();

	static {
		final FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
		final AtProtobuf errorCodeProperty = new AtProtobuf();
		errorCodeProperty.tag(1);
		errorCodeBuilder.withProperty(errorCodeProperty.build()).build();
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
